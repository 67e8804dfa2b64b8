/*
 * Shows the cookbook list. On a tap, if storage permissions are already granted, it starts the
 * book setup screen with the chosen book's file name and download address. It also creates an
 * interstitial ad, stores it in the application class and reloads it each time it is closed. When
 * permissions are missing, the tap only triggers the system request, so the user must tap the book
 * again after granting.
 */
package com.valberen.calculator.keto.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.valberen.calculator.keto.KetoApplication;
import com.valberen.calculator.keto.R;
import com.valberen.calculator.keto.ui.activity.BookInitActivity;
import com.valberen.calculator.keto.ui.adapter.CookbookAdapter;
import com.valberen.calculator.keto.ui.model.Cookbook;
import com.valberen.calculator.keto.util.StoragePermissions;

public class CookbooksFragment extends Fragment {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    public CookbooksFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.list_cookbook, container, false);
        ButterKnife.bind(this, rootView);

        final CookbookAdapter adapter = new CookbookAdapter();
        // The adapter calls this lambda on each item tap.
        adapter.listener = (v, cb, pos) -> onCookbookClick(adapter, v, cb, pos);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        MobileAds.initialize(getActivity());
        // Each onCreateView builds a new ad and replaces the one stored in the application class.
        final InterstitialAd ad = new InterstitialAd(getActivity());
        ad.setAdUnitId(getString(R.string.ads_unit_cookbook));
        ad.loadAd(new AdRequest.Builder().build());
        getActivity().getApplication();
        KetoApplication.setInterstitialAd(ad);
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Loading a fresh ad after each close keeps one ready for the next time it is
                // shown.
                ad.loadAd(new AdRequest.Builder().build());
            }
        });

        return rootView;
    }

    private void onCookbookClick(CookbookAdapter adapter, View v, Cookbook cb, int pos) {
        String[] perms = StoragePermissions.getMissingPermissions(getActivity());

        // Looks the item up by position rather than using the cb argument, so pos must be a valid
        // index into the adapter's current list.
        final Cookbook cookbook = adapter.cookbooks.get(pos);

        if (perms.length == 0) {
            Intent intent = new Intent(getActivity(), BookInitActivity.class);
            // The file name is the ASIN in upper case plus ".epub", so "b01abc" becomes
            // "B01ABC.epub".
            intent.putExtra("P_TITLE", String.format("%s.epub", cookbook.getAsin().toUpperCase()));
            intent.putExtra("url", cookbook.getDownloadUrl());
            getActivity().startActivity(intent);
        } else {
            // 8006 is the request code matched in onRequestPermissionsResult below.
            requestPermissions(perms, 8006);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(requestCode == 8006){
            try {
                permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            catch (Exception e) {
                // Reached only when reading the first permission throws, for instance when the
                // result array is empty.
                Toast.makeText(getActivity(), "Failed to get the permission. Please try again.", Toast.LENGTH_LONG).show();
            }
        }
    }
}
