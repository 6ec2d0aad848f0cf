/*
 * Turns single taps on RecyclerView rows into onItemClick callbacks without consuming touches. The
 * GestureDetector decides which events complete a single tap, and onInterceptTouchEvent reports
 * the row under such an event along with its adapter position.
 */
package com.RenraTo.BahubaliTheBeginning.Utility;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, final OnItemClickListener listener) {
        this.listener = listener;
        // onSingleTapUp returns true, so onTouchEvent returns true on the lift of a single tap;
        // scrolls and long presses do not report true here.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Finds the row under the touch, which is null over empty space. That case is skipped, as
        // is a missing listener.
        View childView = rv.findChildViewUnder(e.getX(), e.getY());
        if (childView != null && listener != null && gestureDetector.onTouchEvent(e)) {
            listener.onItemClick(childView, rv.getChildAdapterPosition(childView));
        }
        // Returning false never steals the gesture, so the rows and scrolling still receive every
        // touch.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }
}
