/*
 * Shows a single-choice list of strings, with a radio button on each row and the chosen index kept
 * in selectedPosition. When setDialog has supplied a dialog, a row click or a radio change reports
 * the item to the callback and dismisses the dialog. Without a dialog, a click toggles the radio.
 * The check listener then moves selectedPosition and refreshes the old and new rows, and
 * getSelectedPosition returns the result. Both creation paths build the same holder, and its bind
 * casts each item to String.
 */
package com.gartevia.weatherforecast3.ui.dialog;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.gartevia.weatherforecast3.ui.base.adapter.BaseRecyclerViewAdapter;
import com.gartevia.weatherforecast3.ui.base.adapter.holder.BaseViewHolder;
import com.weather.forecast.app.protest.freeradar.R;

import java.util.List;

public class RadioSelectAdapter extends BaseRecyclerViewAdapter {

    /**
     * Index of the checked row. It starts at the constructor value and is not range-checked, so a
     * value past the end of the list leaves no row checked.
     */
    private int selectedPosition;
    private MaterialDialog dialog;
    private MaterialDialog.ListCallbackSingleChoice callback;

    /**
     * Until this is called, dialog is null, so clicks only move the selection in place instead of
     * reporting and dismissing.
     */
    public void setDialog(MaterialDialog dialog) {
        this.dialog = dialog;
    }

    public RadioSelectAdapter(Context context, List<String> lstData, int selectedPosition, MaterialDialog.ListCallbackSingleChoice callback) {
        super(context, lstData);
        this.selectedPosition = selectedPosition;
        this.callback = callback;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_raido_select;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public BaseViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public RadioSelectViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new RadioSelectViewHolder(context, inflateView(parent, viewType));
    }

    class RadioSelectViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_text)
        TextView tvText;
        @BindView(R.id.radio_button)
        RadioButton cbSelect;

        @Override
        public void bind(Object item) {
            bindText((String) item);
        }

        RadioSelectViewHolder(Context context, View view) {
            super(context, view, null, null);
        }

        public void bindText(final String text) {
            tvText.setText(text);
            // The listener is removed before setChecked, so restoring a recycled row's checked
            // state does not fire onCheckedChanged with this row's text. It is attached again
            // afterwards.
            cbSelect.setOnCheckedChangeListener(null);
            cbSelect.setChecked(getAdapterPosition() == selectedPosition);
            itemView.setOnClickListener(v -> this.onItemClick(text, v));
            cbSelect.setOnCheckedChangeListener((buttonView, isChecked) -> this.onCheckedChanged(text, buttonView, isChecked));
        }

        private void onItemClick(String text, View v) {
            if (dialog != null) {
                if (callback != null) {
                    callback.onSelection(dialog, itemView, getAdapterPosition(), text);
                }
                dialog.dismiss();
            } else {
                // Changing the checked state here fires the check listener, and that listener
                // moves selectedPosition.
                cbSelect.setChecked(!cbSelect.isChecked());
            }
        }

        private void onCheckedChanged(String text, CompoundButton buttonView, boolean isChecked) {
            if (dialog != null) {
                if (callback != null) {
                    callback.onSelection(dialog, itemView, getAdapterPosition(), text);
                }
                dialog.dismiss();
            } else {
                // Example: moving from row 2 to row 5 notifies rows 2 and 5. Rebinding them
                // compares each position with the new selectedPosition, which unchecks row 2 and
                // checks row 5.
                int oldSelectedPosition = selectedPosition;
                selectedPosition = getAdapterPosition();
                notifyItemChanged(oldSelectedPosition);
                notifyItemChanged(selectedPosition);
            }
        }
    }
}
