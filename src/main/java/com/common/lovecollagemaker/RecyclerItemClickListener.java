/*
 * Added to a RecyclerView as an item touch listener, it sees touches before the RecyclerView
 * handles them and reports single taps on items. The gesture detector decides what counts as a
 * tap. The event that completes a tap is consumed.
 */
package com.common.lovecollagemaker;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns a tap on an item of a RecyclerView into onItemClick(view, position).
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final OnItemClickListener listener;
    private final GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
        this.listener = listener;
        // Only onSingleTapUp reports handled, so the detector returns true just for the finger
        // lift that ends a tap, not for scrolls or long presses.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        View item = recyclerView.findChildViewUnder(event.getX(), event.getY());
        // The detector is fed only while the finger is over an item, so a touch that starts in a
        // gap between items is not tracked.
        if (item != null && gestureDetector.onTouchEvent(event)) {
            // The position is RecyclerView.NO_POSITION (-1) when the item's adapter position is
            // not known, such as while it is being removed.
            listener.onItemClick(item, recyclerView.getChildAdapterPosition(item));
            // Returning true intercepts the event. The RecyclerView then sends the rest of the
            // gesture to onTouchEvent, which does nothing with it.
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
