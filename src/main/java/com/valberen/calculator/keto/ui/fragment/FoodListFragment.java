/*
 * Shows the stored foods in a searchable list, with a placeholder when the list is empty and a
 * bottom-sheet dialog for editing or deleting a tapped food. onCreateView builds the adapter and
 * wires the listeners, and typing or the keyboard's search action filters the list through
 * updateSearch. Creating and editing both open a CreateFoodFragment over the activity content,
 * whose result listener pops it and reloads the list. The detail dialog is kept in a field while
 * shown and cleared when it is dismissed.
 */
package com.valberen.calculator.keto.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.valberen.calculator.keto.R;
import com.valberen.calculator.keto.util.AppUtils;
import com.valberen.calculator.keto.db.model.Food;
import com.valberen.calculator.keto.ui.adapter.FoodAdapter;
import com.valberen.calculator.keto.ui.widget.AmazingListView;

public class FoodListFragment extends Fragment {

    @BindView(R.id.searchText)
    EditText searchText;

    @BindView(R.id.bottom_sheet)
    View bottomSheet;

    @BindView(R.id.place_holder)
    View placeHolderView;

    private AmazingListView listView;
    private FoodAdapter adapter;
    private BottomSheetDialog bottomSheetDialog;
    private BottomSheetBehavior bottomSheetBehavior;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_food, container, false);
        ButterKnife.bind(this, view);
        AppUtils.putStringSetting(getActivity(), "P_POINT_CAT", "P_POINT_CAT_CUSTOM");

        // Any exception below is only printed and the view is still returned, so fields set after
        // the failing step stay null; refreshList checks adapter for that case.
        try {
            bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
            adapter = new FoodAdapter(getActivity());
            listView = view.findViewById(R.id.listview);
            listView.setAdapter(adapter);
            adapter.reload();
            listView.setOnItemClickListener(this::onFoodItemClick);
            searchText.setOnEditorActionListener(this::onSearchAction);
            searchText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Runs on every edit, so the list filters as the user types without needing
                    // the search key.
                    updateSearch();
                }
            });

            // Visible only when the freshly loaded list has no rows: a count of 0 shows it, and
            // any positive count hides it.
            placeHolderView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    @OnClick(R.id.btn_create)
    public void clickNewFood() {
        showCreateFood(null);
    }

    @OnClick(R.id.place_holder)
    public void clickPlaceHolder() {
        showCreateFood(null);
    }

    /**
     * food is null for a new entry, which both create handlers pass, and is the tapped food when
     * editing.
     */
    private void showCreateFood(Food food) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        CreateFoodFragment createFoodDialog = new CreateFoodFragment(food);
        FragmentTransaction ft = fm.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Added into the activity's content view with a back-stack entry, so the back key or the
        // popBackStack in onFoodCreated removes it.
        ft.add(android.R.id.content, createFoodDialog).addToBackStack(null).commit();
        // commit only schedules the transaction, so this listener is assigned before the new
        // fragment runs any lifecycle method.
        createFoodDialog.resultListener = (resultCode, createdFood) -> onFoodCreated(fm, resultCode, createdFood);
    }

    /**
     * Whatever resultCode is reported, the form is popped, the list is reloaded and the same toast
     * is shown.
     */
    private void onFoodCreated(FragmentManager fm, int resultCode, Food food) {
        fm.popBackStack();
        refreshList();
        Toast.makeText(getActivity(), "Create food successfully!", Toast.LENGTH_SHORT).show();
    }

    private void onFoodItemClick(AdapterView<?> parent, View v, int pos, long id) {
        Food food = adapter.getFood(pos);
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        // The dialog, and the food captured by its edit and delete buttons, is built only when no
        // dialog exists; onDetailDismissed clears the field so the next tap builds one for that
        // tap's food.
        if (bottomSheetDialog == null) {
            View sheetView = getLayoutInflater().inflate(R.layout.food_detail_sheet_list, null);
            bottomSheetDialog = new BottomSheetDialog(getContext());
            bottomSheetDialog.setContentView(sheetView);
            bottomSheetDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            sheetView.findViewById(R.id.edit).setOnClickListener(view -> onEditFood(food, view));
            sheetView.findViewById(R.id.delete).setOnClickListener(view -> onDeleteFood(food, view));
            bottomSheetDialog.setOnDismissListener(this::onDetailDismissed);
        }
        if (!bottomSheetDialog.isShowing()) {
            bottomSheetDialog.show();
        }
    }

    private boolean onSearchAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean handled = false;
        // Only the keyboard's search action is handled: it hides the keyboard from the focused
        // view, and returning true stops the default action; other actions return false.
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

    private void onEditFood(Food food, View view) {
        // Dismissing leads to onDetailDismissed, which clears the dialog field for the next item
        // tap.
        bottomSheetDialog.dismiss();
        showCreateFood(food);
    }

    private void onDeleteFood(Food food, View view) {
        bottomSheetDialog.dismiss();
        // The row is deleted before refreshList reloads, so the reloaded list and the placeholder
        // reflect the removal.
        food.delete();
        refreshList();
    }

    private void onDetailDismissed(DialogInterface dialogInterface) {
        bottomSheetDialog = null;
    }

    /**
     * Reloads all rows and updates the placeholder; does nothing when setup failed before the
     * adapter was created.
     */
    private void refreshList() {
        if (adapter != null) {
            adapter.reload();
            placeHolderView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Filters the adapter by the current search text and hides the list when nothing matches; the
     * placeholder is left to onCreateView and refreshList.
     */
    public final void updateSearch() {
        adapter.search(searchText.getText().toString());
        adapter.notifyDataSetChanged();
        listView.setVisibility(adapter.getCount() == 0 ? View.GONE : View.VISIBLE);
    }
}
