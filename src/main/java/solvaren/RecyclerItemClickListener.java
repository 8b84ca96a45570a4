/*
 * Turns taps on RecyclerView rows into callbacks without taking the touch stream away from the
 * list. A GestureDetector sees each event as it passes through onInterceptTouchEvent and tells a
 * tap from a scroll.
 */
package solvaren;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports a tap on a row of the RecyclerView as onItemClick(row view, adapter position). Every touch
 * is passed on to the RecyclerView, so scrolling works as before.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickCallback {
        void onItemClick(View view, int position);
    }

    private final OnItemClickCallback callback;
    private final GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, RecyclerView recyclerView, OnItemClickCallback callback) {
        this.callback = callback;
        // Only onSingleTapUp returns true, so the detector reports true just on the lifting finger
        // of a tap; presses, scrolls and flings give false.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        View child = view.findChildViewUnder(e.getX(), e.getY());
        // The row is looked up at the event's position; a tap between or below rows finds none and
        // no callback fires.
        if (gestureDetector.onTouchEvent(e) && child != null) {
            callback.onItemClick(child, view.getChildAdapterPosition(child));
        }
        // False leaves every event with the RecyclerView, so onTouchEvent below is never called
        // for this listener.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
