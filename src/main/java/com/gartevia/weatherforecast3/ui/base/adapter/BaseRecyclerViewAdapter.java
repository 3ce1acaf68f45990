/*
 * Base for list adapters. Subclasses supply a layout per view type and build their holder, usually
 * through inflateView; each row is then filled by passing the item at its position to
 * BaseViewHolder.bind.
 */
package com.gartevia.weatherforecast3.ui.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartevia.weatherforecast3.ui.base.adapter.holder.BaseViewHolder;

import java.util.List;

/**
 * List adapter whose rows are BaseViewHolders inflated from getLayoutId; a null list is empty.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context context;
    protected List<T> items;

    public BaseRecyclerViewAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    protected abstract int getLayoutId(int viewType);

    public abstract BaseViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType);

    /**
     * The holder built here must be a BaseViewHolder, because onBindViewHolder casts to it.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateBaseViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseViewHolder) holder).bind(items.get(position));
    }

    /**
     * items may be null. A count of 0 means onBindViewHolder is never called, so items.get is
     * never reached.
     */
    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * attachToRoot is false because RecyclerView adds the row itself; passing parent still lets
     * the row's layout_width and layout_height apply.
     */
    protected View inflateView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
    }
}
