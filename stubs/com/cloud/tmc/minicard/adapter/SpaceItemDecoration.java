// Stand-in for the mini-app SDK's SpaceItemDecoration (com.cloud.tmc.minicard.adapter): a gap of
// the given pixels between the items of a list.
package com.cloud.tmc.minicard.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpace;
    private final int verticalSpace;
    private final boolean includeEdge;

    public SpaceItemDecoration(int horizontalSpace, int verticalSpace, boolean includeEdge) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position > 0 || includeEdge) {
            outRect.left = horizontalSpace;
            outRect.top = verticalSpace;
        }
    }
}
