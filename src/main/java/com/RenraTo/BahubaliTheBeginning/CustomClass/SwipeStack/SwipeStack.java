package com.RenraTo.BahubaliTheBeginning.CustomClass.SwipeStack;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * A pile of cards from an adapter, the top three shown, each lower one a little further down.
 * The top card follows a horizontal drag; let go more than a third of the width away, it leaves
 * the pile to that side and the listener is told its adapter position.
 */
public class SwipeStack extends FrameLayout {

    private static final int VISIBLE_CARDS = 3;

    private Adapter adapter;
    private SwipeListener listener;
    /**
     * Adapter position of the top card.
     */
    private int currentPosition = 0;

    private final int touchSlop;
    private final float cardOffset;
    private float downX;

    public interface SwipeListener {
        void onViewSwipedToLeft(int position);

        void onViewSwipedToRight(int position);

        void onStackEmpty();
    }

    public SwipeStack(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        cardOffset = 8 * getResources().getDisplayMetrics().density;
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        fillStack();
    }

    public void setListener(SwipeListener listener) {
        this.listener = listener;
    }

    /**
     * Starts again with the adapter's first card on top.
     */
    public void resetStack() {
        currentPosition = 0;
        fillStack();
    }

    /**
     * The lowest card is added first, so the top card is the last child and drawn over the rest.
     */
    private void fillStack() {
        removeAllViews();
        int last = Math.min(adapter.getCount(), currentPosition + VISIBLE_CARDS) - 1;
        for (int position = last; position >= currentPosition; position--) {
            View card = adapter.getView(position, null, this);
            card.setTranslationY((position - currentPosition) * cardOffset);
            addView(card);
        }
    }

    private View getTopCard() {
        return getChildAt(getChildCount() - 1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Taps still reach the card's own views; a horizontal drag is taken over.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View topCard = getTopCard();
        if (topCard == null) {
            return false;
        }
        float dx = event.getX() - downX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                topCard.setTranslationX(dx);
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(dx) > getWidth() / 3f) {
                    swipeTopCard(dx < 0);
                } else {
                    topCard.setTranslationX(0);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                topCard.setTranslationX(0);
                return true;
        }
        return false;
    }

    private void swipeTopCard(boolean toLeft) {
        int position = currentPosition;
        currentPosition++;
        fillStack();
        if (listener != null) {
            if (toLeft) {
                listener.onViewSwipedToLeft(position);
            } else {
                listener.onViewSwipedToRight(position);
            }
            if (currentPosition >= adapter.getCount()) {
                listener.onStackEmpty();
            }
        }
    }
}
