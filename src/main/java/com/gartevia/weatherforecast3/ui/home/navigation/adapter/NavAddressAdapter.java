/*
 * Feeds the drawer's address list. Rows are inflated from item_nav_address and bound by
 * BaseRecyclerViewAdapter to Address items, each showing the address name. A tap passes the row
 * view and its adapter position to the WeatherUiCallback given at construction. setItems, addItem
 * and updateItem change the list and send the matching RecyclerView notification.
 */
package com.gartevia.weatherforecast3.ui.home.navigation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartevia.weatherforecast3.ui.base.adapter.BaseRecyclerViewAdapter;
import com.gartevia.weatherforecast3.ui.base.adapter.holder.BaseViewHolder;
import com.gartevia.weatherforecast3.ui.base.adapter.listener.WeatherUiCallback;
import com.obralix.weathersdk.models.Address;
import com.weather.forecast.app.protest.freeradar.R;

import java.util.List;

/**
 * The drawer's address rows, one address name each; a tap reports the row's position to the
 * callback.
 */
public class NavAddressAdapter extends BaseRecyclerViewAdapter<Address> {

    private final WeatherUiCallback callback;

    public NavAddressAdapter(Context context, List<Address> items, WeatherUiCallback callback) {
        super(context, items);
        this.callback = callback;
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it skip the
     * notifications.
     */
    public List<Address> getItems() {
        return items;
    }

    public void setItems(List<Address> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Requires a non-null list. The new row's position is the last index: a list of size 3 after
     * the add notifies position 2.
     */
    public void addItem(Address address) {
        items.add(address);
        notifyItemInserted(items.size() - 1);
    }

    /**
     * Replaces the row of the address with the same id; an address not shown changes nothing.
     */
    public void updateItem(Address address) {
        // Example: with ids [3, 7], an update with id 7 replaces index 1 and notifies position 1.
        // The given address's id must be non-null.
        for (int i = 0; items != null && i < items.size(); i++) {
            if (items.get(i) != null && address.getId().equals(items.get(i).getId())) {
                items.set(i, address);
                notifyItemChanged(i);
                return;
            }
        }
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_nav_address;
    }

    @Override
    public BaseViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new AddressViewHolder(context, inflateView(parent, viewType));
    }

    class AddressViewHolder extends BaseViewHolder {

        private final TextView tvAddressName;

        AddressViewHolder(Context context, View view) {
            super(context, view, null, null);
            tvAddressName = view.findViewById(R.id.tv_address_name);
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) for a row that is being
            // removed, and the callback receives that value unchanged.
            itemView.setOnClickListener(v -> callback.onItemSelected(v, getAdapterPosition()));
        }

        @Override
        public void bind(Object item) {
            tvAddressName.setText(((Address) item).getAddressName());
        }
    }
}
