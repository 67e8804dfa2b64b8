/*
 * Dialog that lets the user pick a food from the stored list, filtered as they type, and hands the
 * choice back through FoodSelectListener. The caller must set listener before the dialog's view is
 * created, or the dialog dismisses itself. Picking a row sends result code 1 with that food and
 * closes the dialog. The close button closes it without a result.
 */
package com.valberen.calculator.keto.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valberen.calculator.keto.R;
import com.valberen.calculator.keto.db.model.Food;
import com.valberen.calculator.keto.ui.adapter.FoodAdapter;
import com.valberen.calculator.keto.ui.widget.AmazingListView;

public class FoodSearchFragment extends DialogFragment {


    @BindView(R.id.searchText)
    EditText searchText;

    @BindView(R.id.place_holder)
    View placeHolderView;

    @BindView(R.id.listview)
    AmazingListView foodListView;

    private FoodAdapter adapter;
    /**
     * Package-private and set by the caller; read in onCreateView and when a row is picked.
     */
    FoodSelectListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The system re-creates this dialog after a rotation or restore without its caller's
        // listener or data, so that copy closes.
        if (listener == null) {
            dismiss();
            return null;
        }
        View view = inflater.inflate(R.layout.list_food_search, container, false);
        ButterKnife.bind(this, view);

        // Any failure in this setup is only printed and the view is still returned, possibly with
        // no adapter or close listener attached.
        try {
            adapter = new FoodAdapter(getActivity());
            foodListView.setAdapter(adapter);
            adapter.reload();
            foodListView.setOnItemClickListener(this::onFoodItemSelected);
            searchText.setOnEditorActionListener((textView, actionId, keyEvent) -> onSearchAction(textView, actionId, keyEvent));
            searchText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    updateSearch();
                }
            });

            // Placeholder appears only when the full list is empty: a count of 0 shows it and a
            // count of 5 hides it.
            placeHolderView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.btn_close).setOnClickListener(this::onCloseClick);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * The listener receives the food before dismiss, with result code 1 for every pick.
     */
    private void onFoodItemSelected(AdapterView<?> parent, View v, int pos, long id) {
        Food food = adapter.getFood(pos);
        listener.sendResult(1, food);
        dismiss();
    }

    private boolean onSearchAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean handled = false;
        // Only the search action is consumed: it hides the keyboard and filters. Other actions
        // return false to keep their default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (getActivity() != null) {
                View view = getActivity().getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            updateSearch();
            handled = true;
        }
        return handled;
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    /**
     * Both the list and the placeholder follow the filtered count here, so a search with no
     * matches shows the placeholder in place of the list.
     */
    public final void updateSearch() {
        adapter.search(searchText.getText().toString());
        adapter.notifyDataSetChanged();
        foodListView.setVisibility(adapter.getCount() == 0 ? View.GONE : View.VISIBLE);
        placeHolderView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    public interface FoodSelectListener {
        void sendResult(int resultCode, Food food);
    }
}
