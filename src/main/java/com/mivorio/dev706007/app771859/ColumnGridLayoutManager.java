package com.mivorio.dev706007.app771859;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {

    protected int spanCount;
    protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<>(null);


    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        // The portrait count; every calculation starts from it.
        this.spanCount = spanCount;
    }


    /**
     * Changes the count only when attached, laid out and in landscape. initialSpanCount must be
     * above zero or the portrait column division throws.
     */
    protected final int calculateSpanCount(int initialSpanCount) {
        RecyclerView recyclerView = this.recyclerViewRef.get();
        if (recyclerView != null) {
            if (recyclerView.getWidth() == 0) {
                // We don't have a width yet so add a layout listener to calculate this later
                recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ColumnLayoutListener(recyclerView));
            } else {
                Context context = recyclerView.getContext();
                if (DisplayUtils.isLandscape(context)) {
                    // Device is in landscape mode so adjust column size to make it as similar to the portrait mode as possible
                    int width = recyclerView.getWidth();
                    int portraitColumnWidth = DisplayUtils.getPortraitWidth(context) / initialSpanCount;
                    int bestSpanCount = initialSpanCount;
                    int previousError = Integer.MAX_VALUE; // Init to a value that will cause us to test for a best span count
                    int leastError = Integer.MAX_VALUE;
                    // Tries up to nine counts upward and stops once the error grows. Example:
                    // portrait 720 over 3 gives 240; landscape 1280 gives errors 186, 80, 16, then
                    // 27 at six, so five wins.
                    for (int i = 0; i < 9; i++) {
                        int testSpanCount = initialSpanCount + i;
                        int testColumnWidth = width / testSpanCount;
                        int error = Math.abs(testColumnWidth - portraitColumnWidth);
                        if (error < leastError) {
                            bestSpanCount = testSpanCount;
                            leastError = error;
                        } else if (error > previousError) {
                            // Not improving so jump out of the loop
                            break;
                        }

                        previousError = error;
                    }

                    // Use the best span count we found
                    return bestSpanCount;
                } else {
                    // Device is in portrait mode so just return the initial span count
                    return initialSpanCount;
                }
            }
        }

        // No recycler view or no width yet so return the initial span count
        return initialSpanCount;
    }


    @Override
    public void onAttachedToWindow(RecyclerView recyclerView) {
        super.onAttachedToWindow(recyclerView);
        // Held weakly so the manager does not keep the view alive; cleared again on detach.
        this.recyclerViewRef = new WeakReference<>(recyclerView);
        // Recalculation starts from the portrait count, not from the count already applied.
        setSpanCount(calculateSpanCount(spanCount));
    }


    @Override
    public void onDetachedFromWindow(RecyclerView recyclerView, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(recyclerView, recycler);
        this.recyclerViewRef = new WeakReference<>(null);
    }


    /**
     * Runs once. It removes itself on the first layout pass, then recalculates now that a width
     * exists.
     */
    protected final class ColumnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        private RecyclerView recyclerView;


        public ColumnLayoutListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }


        @Override
        public final void onGlobalLayout() {
            // Below Jelly Bean only the older removeGlobalOnLayoutListener name exists.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

            // The cast throws if the view's layout manager is not a GridLayoutManager.
            GridLayoutManager layoutManager = (GridLayoutManager)this.recyclerView.getLayoutManager();
            layoutManager.setSpanCount(calculateSpanCount(spanCount));
        }
    }
}
