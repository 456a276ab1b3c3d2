/*
 * Stand-in for the BaseQuickAdapter of the outside adapter library, which no registry serves:
 * only the members this app calls, written from its callers.
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds each item of the data list to a row inflated from getLayoutId, through convert, and hands
 * a tap on a row to the item click listener, if one is set, with the row's position. Rows here are
 * only the data items, with no header, footer, empty or load-more rows as in the library's
 * adapter.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    protected Context mContext;
    private final int layoutResId;
    private List<T> data;
    OnItemClickListener onItemClickListener;
    OnItemChildClickListener onItemChildClickListener;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public BaseQuickAdapter(int layoutResId) {
        this.layoutResId = layoutResId;
        this.data = new ArrayList<>();
    }

    public BaseQuickAdapter(List<T> data) {
        this.layoutResId = 0;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    /** The layout of one row; a multi-type adapter picks it by the item type. */
    protected int getLayoutId(int viewType) {
        return layoutResId;
    }

    public List<T> getData() {
        return data;
    }

    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void bindToRecyclerView(RecyclerView recyclerView) {
        recyclerView.setAdapter(this);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false);
        final K holder = (K) new BaseViewHolder(view, this);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(BaseQuickAdapter.this, v, holder.getLayoutPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, data.get(position));
    }
}
