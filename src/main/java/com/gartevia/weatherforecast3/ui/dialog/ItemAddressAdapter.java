/*
 * Shows a list of strings as tappable rows inside a MaterialDialog. The RecyclerView creation path
 * and the base-adapter creation path both build the same ViewHolder. Its bind casts the item to
 * String, sets the text and wires a click. The click reports the chosen text and position to the
 * callback and then dismisses the dialog. The adapter holds the dialog and the callback for its
 * lifetime, and either one may be null.
 */
package com.gartevia.weatherforecast3.ui.dialog;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.gartevia.weatherforecast3.ui.base.adapter.BaseRecyclerViewAdapter;
import com.gartevia.weatherforecast3.ui.base.adapter.holder.BaseViewHolder;
import com.weather.forecast.app.protest.freeradar.R;

import java.util.List;

public class ItemAddressAdapter extends BaseRecyclerViewAdapter {

    private MaterialDialog dialog;
    private MaterialDialog.ListCallback callback;

    public ItemAddressAdapter(Context context, List<String> items, MaterialDialog dialog,
                              MaterialDialog.ListCallback callback) {
        super(context, items);
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_address_select;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public BaseViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(context, inflateView(parent, viewType));
    }

    /**
     * bind casts every item to String, so a list holding any other type throws ClassCastException
     * when the row is bound.
     */
    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_text)
        TextView tvText;

        @Override
        public void bind(Object item) {
            bindText((String) item);
        }

        ViewHolder(Context context, View view) {
            super(context, view, null, null);
        }

        public void bindText(final String text) {
            tvText.setText(text);
            // The listener is set again on each bind, so a recycled row reports the text it
            // currently shows.
            itemView.setOnClickListener(v -> this.onItemClick(text, v));
        }

        private void onItemClick(String text, View v) {

            if (callback != null) {
                // getAdapterPosition is read at click time, so it reflects any moves since the row
                // was bound.
                callback.onSelection(dialog, itemView, getAdapterPosition(), text);
            }

            // The callback runs first, so it receives the dialog before the dialog is dismissed.
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
