package com.valberen.calculator.keto.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valberen.calculator.keto.R;
import com.valberen.calculator.keto.ui.adapter.FatCateAdapter;
import com.valberen.calculator.keto.ui.model.FatCate;

/**
 * Dialog that shows fat categories in a three-column grid. Picking one reports that category's fat
 * value and closes the dialog.
 */
public class FatCateFragment extends DialogFragment {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    CateSelectListener listener;
    private String sex;

    /**
     * sex is kept only in this field and is handed to FatCateAdapter when the view is
     * created.
     */
    public FatCateFragment(String sex) {
        this.sex = sex;
    }

    public FatCateFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The system re-creates this dialog after a rotation or restore without its caller's
        // listener or data, so that copy closes.
        if (listener == null) {
            dismiss();
            return null;
        }
        View v = inflater.inflate(R.layout.grid_fat, container, false);
        ButterKnife.bind(this, v);
        FatCateAdapter adapter = new FatCateAdapter(sex);
        adapter.listener = this::onCateSelected;
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(adapter);
        return v;
    }

    /**
     * listener must be set before any cell is tapped. It receives result code 1000 and the fat
     * value before the dialog dismisses.
     */
    private void onCateSelected(View view, FatCate cate, int position) {
        listener.sendResult(1000, cate.getFat());
        dismiss();
    }

    public interface CateSelectListener {
        void sendResult(int resultCode, int fatPercent);
    }
}
