package com.welverex.majiabao.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gaps of space px between the items of a horizontal list; includeEdge adds them at its ends.
 */
public class HorizontalSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final boolean includeEdge;

    public HorizontalSpaceItemDecoration(int space, boolean includeEdge) {
        this.space = space;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        boolean last = position == parent.getAdapter().getItemCount() - 1;
        outRect.left = includeEdge && position == 0 ? space : 0;
        outRect.right = !last || includeEdge ? space : 0;
    }
}
