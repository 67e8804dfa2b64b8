/*
 * Shows the saved plan history as a list, with a placeholder in its place when the list is empty.
 * Tapping a row posts event 401 carrying that row's day. While the fragment is started, it listens
 * on the default EventBus and reloads the list on event 212.
 */
package com.valberen.calculator.keto.ui.fragment;

import de.greenrobot.event.EventBus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valberen.calculator.keto.R;
import com.valberen.calculator.keto.ui.adapter.PlanHistoryAdapter;
import com.valberen.calculator.keto.ui.event.DataEvent;
import com.valberen.calculator.keto.ui.widget.AmazingListView;

import java.util.HashMap;
import java.util.Map;

public class HistoryFragment extends Fragment {
    @BindView(R.id.list_view)
    AmazingListView listView;
    @BindView(R.id.place_holder)
    View placeHolder;
    private PlanHistoryAdapter historyAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.list_history, container, false);
        ButterKnife.bind(this, v);

        // The adapter is built and filled before it is attached, so the getCount check below
        // already sees the loaded rows.
        historyAdapter = new PlanHistoryAdapter(getActivity());
        historyAdapter.reload();
        listView.setAdapter(historyAdapter);
        listView.setDivider(null);
        // The placeholder is visible only when the adapter has zero rows; the same check is
        // repeated after each reload.
        placeHolder.setVisibility(historyAdapter.getCount() > 0 ? View.GONE : View.VISIBLE);
        listView.setOnItemClickListener(this::onItemClicked);

        return v;
    }

    private void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
        Map<String, Object> data = new HashMap<>();
        // position is passed straight to the adapter's getPlanItem to find the tapped row's day.
        data.put("day", historyAdapter.getPlanItem(position).getDay());
        DataEvent.postWithData(401, data);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts only from onStart to onStop, so a 212 posted while stopped is not
        // seen and the list keeps its last loaded rows.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * EventBus calls this on the main thread, so views can be touched here; codes other than 212
     * are ignored.
     */
    public void onEventMainThread(DataEvent event) {
        switch (event.code) {
            case 212:
                historyAdapter.reload();
                placeHolder.setVisibility(historyAdapter.getCount() > 0 ? View.GONE : View.VISIBLE);
                break;
        }
    }
}
