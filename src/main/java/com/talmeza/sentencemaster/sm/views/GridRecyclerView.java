/*
 * Feeds row and column positions to a grid layout animation, so a RecyclerView with a
 * StaggeredGridLayoutManager can stagger its children's entry. Any other layout manager, a missing
 * adapter or a non-grid animation falls back to RecyclerView's default per-index parameters.
 */
package com.talmeza.sentencemaster.sm.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.GridLayoutAnimationController;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * A RecyclerView that can run a grid layout animation (a gridLayoutAnimation set with
 * setLayoutAnimation) when it uses a StaggeredGridLayoutManager: each child gets its row and
 * column from its position and the span count.
 */
public class GridRecyclerView extends RecyclerView {
    public GridRecyclerView(Context context) {
        super(context);
    }

    public GridRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void attachLayoutAnimationParameters(View child, ViewGroup.LayoutParams params, int index, int count) {
        if (!(getLayoutManager() instanceof StaggeredGridLayoutManager) || getAdapter() == null
                || !(getLayoutAnimation() instanceof GridLayoutAnimationController)) {
            super.attachLayoutAnimationParameters(child, params, index, count);
            return;
        }
        int columns = ((StaggeredGridLayoutManager) getLayoutManager()).getSpanCount();
        // Reuses parameters already attached to the child, so repeated layout passes don't
        // allocate new ones.
        GridLayoutAnimationController.AnimationParameters animationParams =
                params.layoutAnimationParameters instanceof GridLayoutAnimationController.AnimationParameters
                        ? (GridLayoutAnimationController.AnimationParameters) params.layoutAnimationParameters
                        : new GridLayoutAnimationController.AnimationParameters();
        params.layoutAnimationParameters = animationParams;
        animationParams.count = count;
        animationParams.index = index;
        animationParams.columnsCount = columns;
        // Ceiling division: with 10 children and 3 columns, rowsCount is (10 + 2) / 3 = 4.
        animationParams.rowsCount = (count + columns - 1) / columns;
        // Children fill the grid row by row: index 7 with 3 columns lands in row 2, column 1.
        animationParams.column = index % columns;
        animationParams.row = index / columns;
    }
}
