/*
 * Subclass constructors call super first, so ButterKnife binds the subclass's annotated views
 * before the subclass body uses them. bind receives an untyped item that each subclass casts to
 * its own type.
 */
package com.gartevia.weatherforecast3.ui.base.adapter.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Row holder: binds the row's views with ButterKnife and shows one item in bind.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(Context context, View itemView, View.OnClickListener onClickListener,
                          View.OnLongClickListener onLongClickListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(onClickListener);
        itemView.setOnLongClickListener(onLongClickListener);
    }

    public abstract void bind(Object item);
}
