/*
 * RecyclerView that drops its adapter each time it leaves the window, so after reattaching it
 * shows nothing until an adapter is set again. The three constructors only pass their arguments to
 * the standard RecyclerView constructors.
 */
package com.mivorio.dev706007.app771859;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DetachingRecyclerView extends RecyclerView {

    public DetachingRecyclerView(Context context) {
        super(context);
    }


    public DetachingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public DetachingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drop the adapter and its child views once detached
        swapAdapter(null, true);
    }
}
