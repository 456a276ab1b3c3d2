/*
 * Stand-in for the BaseViewHolder of the outside adapter library, which no registry serves:
 * only the members this app calls, written from its callers.
 */
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final BaseQuickAdapter adapter;

    public BaseViewHolder(View view, BaseQuickAdapter adapter) {
        super(view);
        this.adapter = adapter;
    }

    /**
     * Looks the view up on every call, whereas the library caches views by id.
     */
    public <T extends View> T getView(int viewId) {
        return itemView.findViewById(viewId);
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        ((TextView) getView(viewId)).setText(value);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int textColor) {
        ((TextView) getView(viewId)).setTextColor(textColor);
        return this;
    }

    public BaseViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int imageResId) {
        ((ImageView) getView(viewId)).setImageResource(imageResId);
        return this;
    }

    public BaseViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    /** A click on this child view goes to the adapter's OnItemChildClickListener. */
    public BaseViewHolder addOnClickListener(int viewId) {
        getView(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter.onItemChildClickListener != null) {
                    adapter.onItemChildClickListener.onItemChildClick(adapter, v, getLayoutPosition());
                }
            }
        });
        return this;
    }
}
