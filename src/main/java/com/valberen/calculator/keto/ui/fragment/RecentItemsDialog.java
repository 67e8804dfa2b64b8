/*
 * Shows recent plan items in a dialog without a title bar. The list is filled once in onCreateView
 * from PlanItemQuery and then marked as having no further pages. Either the Close button or a pick
 * dismisses the dialog.
 */
package com.valberen.calculator.keto.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;

import androidx.fragment.app.DialogFragment;

import com.valberen.calculator.keto.R;
import com.valberen.calculator.keto.db.model.PlanItem;
import com.valberen.calculator.keto.db.query.PlanItemQuery;
import com.valberen.calculator.keto.ui.adapter.DailyFoodAdapter;
import com.valberen.calculator.keto.ui.widget.AmazingListView;

/**
 * Lists recent plan items. Tapping one closes the dialog and passes that item to resultListener
 * with result code 1.
 */
public final class RecentItemsDialog extends DialogFragment {
    /**
     * Package-private so a caller in this package can assign it before showing the dialog.
     */
    RecentItemsResultListener resultListener;
    public interface RecentItemsResultListener{
        void sendResult(int resultCode, PlanItem planItem);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The system re-creates this dialog after a rotation or restore without its caller's
        // listener or data, so that copy closes.
        if (resultListener == null) {
            dismiss();
            return null;
        }
        View rootView = inflater.inflate(R.layout.list_meal_latest, container, false);
        AmazingListView listView = rootView.findViewById(R.id.list_view);
        DailyFoodAdapter adapter = new DailyFoodAdapter(getActivity());
        listView.setAdapter(adapter);

        // stop any pending load and start again from the first page
        if (adapter.loadTask != null) {
            // Passing false asks not to interrupt a load that is already running.
            adapter.loadTask.cancel(false);
        }
        adapter.items.clear();
        adapter.page = 1;
        adapter.resetPaging();
        // The items come from the second element of the query's pair and replace the adapter's
        // list outright, so the clear above only empties the list it held before.
        adapter.items = PlanItemQuery.getRecentPlanItems().second;
        adapter.notifyDataSetChanged();
        // Tells the adapter the whole result is already loaded, after notifyDataSetChanged has
        // shown it.
        adapter.notifyNoMorePages();

        listView.setOnItemClickListener((parent, view, position, id) -> onItemPicked(adapter, parent, view, position, id));
        rootView.findViewById(R.id.btn_close).setOnClickListener(v -> onCloseClicked(v));
        return rootView;
    }

    private void onItemPicked(DailyFoodAdapter adapter, AdapterView<?> parent, View view, int position, long id) {
        // The dialog is dismissed before the listener runs, and the item is looked up by position
        // in the adapter's current list.
        dismiss();
        resultListener.sendResult(1, adapter.getPlanItem(position));
    }

    private void onCloseClicked(View v) {
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Window features must be requested before the dialog gets its content, so this is done
        // here rather than in onCreateView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }
}
