/*
 * Supplies a view pager with a caller-supplied list of fragments: the page count is the list size
 * and each page index returns the fragment at that position.
 */
package com.valberen.calculator.keto.ui.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public final class ContentPagerAdapter extends FragmentPagerAdapter {
    Context context;
    ArrayList<Fragment> fragments;

    /**
     * The list is kept by reference, so later changes to it change what getCount and getItem
     * report.
     */
    public ContentPagerAdapter(final FragmentManager supportFragmentManager, Context context, ArrayList<Fragment> fragments) {
        super(supportFragmentManager);
        this.context = context;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int index) {
        return fragments.get(index);
    }
}
