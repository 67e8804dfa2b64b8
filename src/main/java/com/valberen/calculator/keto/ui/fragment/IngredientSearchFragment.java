/*
 * Runs an ingredient search dialog backed by paged queries through IngredientQuery. Each text
 * change or search key refills the list with page 1, and later pages are appended as the list
 * scrolls. The page, loading and noResults fields are shared state between the scroll listener and
 * resetSearch. Picking a row closes the dialog and hands the ingredient to resultListener with
 * result code 1, so the caller must set that listener before showing the dialog.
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
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valberen.calculator.keto.R;
import com.valberen.calculator.keto.db.model.Ingredient;
import com.valberen.calculator.keto.db.query.IngredientQuery;
import com.valberen.calculator.keto.ui.adapter.EndlessScrollListener;
import com.valberen.calculator.keto.ui.adapter.IngredientAdapter;

import java.util.List;

public class IngredientSearchFragment extends DialogFragment {
    IngredientAdapter adapter;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.searchText)
    EditText searchText;
    /**
     * The next page to fetch; resetSearch sets it to 2 because resetSearch loads page 1 itself.
     */
    int page = 1;
    boolean loading = false;
    /**
     * Set once a fetched page comes back empty; it tells the scroll listener to stop asking for
     * more until the next reset.
     */
    boolean noResults = false;
    /**
     * Set by the caller, since it is package-private; onCreateView builds no view while it is
     * null.
     */
    ResultListener resultListener;

    public IngredientSearchFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The system re-creates this dialog after a rotation or restore without its caller's
        // listener or data, so that copy closes.
        if (resultListener == null) {
            dismiss();
            return null;
        }
        final View v = inflater.inflate(R.layout.list_ingredient, container, false);
        ButterKnife.bind(this, v);

        adapter = new IngredientAdapter(getActivity());
        // Row taps come back through this reference to onIngredientClicked.
        adapter.itemClickListener = this::onIngredientClicked;

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        // The scroll listener reads noResults and loading through these overrides; onLoadMore
        // fetches the next page on the calling thread and appends it to the rows already shown.
        recyclerView.addOnScrollListener(new EndlessScrollListener(linearLayoutManager) {
            @Override
            public boolean isLastPage() {
                return noResults;
            }

            @Override
            public boolean isLoading() {
                return loading;
            }

            @Override
            public void onLoadMore() {
                // page++ fetches the current page and then advances it, so the first call after
                // resetSearch loads page 2 and leaves page at 3.
                List<Ingredient> data = fetchIngredients(page++);
                adapter.addAll(data);
                adapter.notifyDataSetChanged();
                // An empty page still advances page, but noResults then stops any further loads
                // until resetSearch clears it.
                noResults = data.size() == 0;
                loading = false;
            }
        });

        searchText.setOnEditorActionListener(this::onEditorAction);
        // Every edit, including each typed character, reruns resetSearch, so the list always
        // restarts from page 1 of the current text.
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                resetSearch();
            }
        });

        v.findViewById(R.id.btn_close).setOnClickListener(this::onCloseClicked);

        // Fills the list for whatever text the field starts with before the view is returned.
        resetSearch();

        return v;
    }

    public interface ResultListener {
        void sendResult(int resultCode, Ingredient result);
    }

    private void onIngredientClicked(View v, Ingredient ingredient, int position) {
        // The dialog is dismissed before the result is sent, and the result is read from
        // adapter.ingredients at the clicked position rather than taken from the ingredient
        // argument.
        dismiss();
        resultListener.sendResult(1, adapter.ingredients.get(position));
    }

    /**
     * Only the search action is consumed: it hides the keyboard when a view has focus, reruns the
     * search and returns true. Any other action returns false, so the default handling still runs.
     */
    private boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (getActivity() != null) {
                View view = getActivity().getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            resetSearch();
            return true;
        }

        return false;
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    /**
     * Replaces the whole list with page 1 for the current text and clears the loading flag; the
     * next load asks for page 2, even after an earlier search reached its end.
     */
    void resetSearch() {
        page = 2;
        noResults = false;
        List<Ingredient> data = fetchIngredients(1);
        adapter.clear();
        adapter.addAll(data);
        adapter.notifyDataSetChanged();
        loading = false;
    }

    /**
     * Always reads the text currently in the field, so a page fetched after the text has changed
     * belongs to the new query.
     */
    private List<Ingredient> fetchIngredients(int page) {
        return IngredientQuery.searchIngredients(searchText.getText().toString(), page);
    }
}
