// Stand-in for the AndroidSwipeLayout library's SwipeLayout (not served by the registry): a
// FrameLayout whose surface (its last child) is dragged sideways to reveal the view given to
// addDrag. Released past half of that view's width it opens, else it closes; the listeners are
// told at each step.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends FrameLayout {

    public enum DragEdge { Left, Right }

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private final List<SwipeListener> listeners = new ArrayList<>();
    private final int touchSlop;
    private DragEdge dragEdge = DragEdge.Left;
    private View dragView;
    private boolean open;
    private boolean dragging;
    private float downX;
    private float downY;
    private float startTranslation;
    private VelocityTracker velocityTracker;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addDrag(DragEdge edge, View child) {
        dragEdge = edge;
        dragView = child;
        if (child != null && !open) {
            child.setVisibility(INVISIBLE);
        }
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    public void removeAllSwipeListener() {
        listeners.clear();
    }

    private void open() {
        View surface = getSurface();
        if (surface == null || dragView == null) return;
        dragView.setVisibility(VISIBLE);
        surface.setTranslationX(fullOffset());
        open = true;
        for (SwipeListener l : new ArrayList<>(listeners)) l.onOpen(this);
    }

    public void close() {
        View surface = getSurface();
        if (surface == null) return;
        surface.setTranslationX(0);
        if (dragView != null) dragView.setVisibility(INVISIBLE);
        open = false;
        for (SwipeListener l : new ArrayList<>(listeners)) l.onClose(this);
    }

    private View getSurface() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    /** Signed translation of the surface when fully open. */
    private float fullOffset() {
        int width = dragView == null ? 0 : dragView.getWidth();
        return dragEdge == DragEdge.Left ? width : -width;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (dragView == null || getSurface() == null) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    beginDrag();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View surface = getSurface();
        if (dragView == null || surface == null) return super.onTouchEvent(ev);
        if (velocityTracker != null) velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    if (Math.abs(ev.getX() - downX) <= touchSlop) return true;
                    beginDrag();
                }
                float full = fullOffset();
                float t = startTranslation + ev.getX() - downX;
                t = full >= 0 ? Math.max(0, Math.min(full, t)) : Math.min(0, Math.max(full, t));
                surface.setTranslationX(t);
                for (SwipeListener l : new ArrayList<>(listeners)) {
                    l.onUpdate(this, surface.getLeft() + (int) t, surface.getTop());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) release(surface);
                recycleTracker();
                return true;
            default:
                return true;
        }
    }

    private void startGesture(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        dragging = false;
        recycleTracker();
        velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(ev);
    }

    private void beginDrag() {
        dragging = true;
        startTranslation = getSurface().getTranslationX();
        dragView.setVisibility(VISIBLE);
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        for (SwipeListener l : new ArrayList<>(listeners)) {
            if (open) l.onStartClose(this);
            else l.onStartOpen(this);
        }
    }

    private void release(View surface) {
        dragging = false;
        float xvel = 0;
        float yvel = 0;
        if (velocityTracker != null) {
            velocityTracker.computeCurrentVelocity(1000);
            xvel = velocityTracker.getXVelocity();
            yvel = velocityTracker.getYVelocity();
        }
        for (SwipeListener l : new ArrayList<>(listeners)) l.onHandRelease(this, xvel, yvel);
        float full = fullOffset();
        if (full != 0 && Math.abs(surface.getTranslationX()) > Math.abs(full) / 2) open();
        else close();
    }

    private void recycleTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
