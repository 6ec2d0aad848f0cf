package com.RenraTo.BahubaliTheBeginning.CustomClass.tutorial;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * One tutorial step over the whole window: the screen is dimmed with the overlay colour except a
 * rounded rectangle around the target view, outlined in the highlight colour, and a description
 * layout is shown below, above or in the middle of the screen (its gravity). The same overlay is
 * reused for the next step: set a new target and description, then show() again. Sizes are px.
 */
public class TutorialOverlay extends FrameLayout {

    private final Activity activity;
    private View target;
    private int overlayColor = 0xCC000000;
    private int highlightColor = Color.WHITE;
    private float borderWidth;
    private float highlightPadding;
    private float cornerRadius;
    private int descriptionLayout;
    private int descriptionGravity = Gravity.BOTTOM;
    private int descriptionMargin;
    private boolean hideOnOutsideTouch = false;
    private OnTouchListener outsideTouchListener;
    private final SparseArray<OnClickListener> clickListeners = new SparseArray<>();

    private View descriptionView;
    private final RectF highlight = new RectF();
    private final Path dimPath = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private TutorialOverlay(Activity activity) {
        super(activity);
        this.activity = activity;
        borderWidth = 2 * getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
    }

    public static TutorialOverlay create(Activity activity) {
        return new TutorialOverlay(activity);
    }

    public TutorialOverlay setTarget(View target) {
        this.target = target;
        return this;
    }

    public TutorialOverlay setOverlayColor(int color) {
        overlayColor = color;
        return this;
    }

    /**
     * Colour of the outline around the target.
     */
    public TutorialOverlay setHighlightColor(int color) {
        highlightColor = color;
        return this;
    }

    public TutorialOverlay setBorderWidth(float width) {
        borderWidth = width;
        return this;
    }

    public TutorialOverlay setHighlightPadding(float padding) {
        highlightPadding = padding;
        return this;
    }

    public TutorialOverlay setCornerRadius(float radius) {
        cornerRadius = radius;
        return this;
    }

    /**
     * gravity: Gravity.BOTTOM puts the layout below the target, Gravity.TOP above it, anything
     * else in the middle of the screen.
     */
    public TutorialOverlay setDescription(int layoutRes, int gravity) {
        descriptionLayout = layoutRes;
        descriptionGravity = gravity;
        return this;
    }

    /**
     * Space between the highlight and the description.
     */
    public TutorialOverlay setDescriptionMargin(int margin) {
        descriptionMargin = margin;
        return this;
    }

    /**
     * True: a touch outside the description hides the overlay (before the outside-touch listener
     * runs).
     */
    public TutorialOverlay setHideOnOutsideTouch(boolean hide) {
        hideOnOutsideTouch = hide;
        return this;
    }

    public TutorialOverlay setOutSideTouchHideListener(OnTouchListener listener) {
        outsideTouchListener = listener;
        return this;
    }

    /**
     * Listener for the description view with this id. It stays set for later steps until replaced.
     */
    public void setOnViewClickListener(int viewId, OnClickListener listener) {
        clickListeners.put(viewId, listener);
    }

    /**
     * Inflates the description, wires its click listeners and adds the overlay to the window if it
     * is not there yet.
     */
    public void show() {
        removeAllViews();
        descriptionView = LayoutInflater.from(getContext()).inflate(descriptionLayout, this, false);
        for (int i = 0; i < clickListeners.size(); i++) {
            View view = descriptionView.findViewById(clickListeners.keyAt(i));
            if (view != null) {
                view.setOnClickListener(clickListeners.valueAt(i));
            }
        }
        addView(descriptionView);
        if (getParent() == null) {
            ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        invalidate();
    }

    public void hide() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateHighlight();
        if (descriptionView == null) {
            return;
        }
        int height = descriptionView.getMeasuredHeight();
        int y;
        int vertical = descriptionGravity & Gravity.VERTICAL_GRAVITY_MASK;
        if (vertical == Gravity.BOTTOM) {
            y = (int) highlight.bottom + descriptionMargin;
        } else if (vertical == Gravity.TOP) {
            y = (int) highlight.top - descriptionMargin - height;
        } else {
            y = (getHeight() - height) / 2;
        }
        descriptionView.layout(descriptionView.getLeft(), y, descriptionView.getRight(), y + height);
    }

    /**
     * The target's bounds in this view's coordinates, grown by the padding.
     */
    private void updateHighlight() {
        if (target == null) {
            highlight.setEmpty();
            return;
        }
        int[] targetLocation = new int[2];
        int[] ownLocation = new int[2];
        target.getLocationInWindow(targetLocation);
        getLocationInWindow(ownLocation);
        float left = targetLocation[0] - ownLocation[0];
        float top = targetLocation[1] - ownLocation[1];
        highlight.set(left - highlightPadding, top - highlightPadding,
                left + target.getWidth() + highlightPadding, top + target.getHeight() + highlightPadding);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Even-odd filling leaves the highlight undimmed.
        dimPath.reset();
        dimPath.setFillType(Path.FillType.EVEN_ODD);
        dimPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        dimPath.addRoundRect(highlight, cornerRadius, cornerRadius, Path.Direction.CW);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(overlayColor);
        canvas.drawPath(dimPath, paint);

        if (target != null && borderWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderWidth);
            paint.setColor(highlightColor);
            canvas.drawRoundRect(highlight, cornerRadius, cornerRadius, paint);
        }
    }

    /**
     * Every touch stops here, so the screen below does not react. A touch that no description
     * view takes and that is outside the description counts as an outside touch.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && !isOnDescription(event)) {
            if (hideOnOutsideTouch) {
                hide();
            }
            if (outsideTouchListener != null) {
                outsideTouchListener.onTouch(this, event);
            }
        }
        return true;
    }

    private boolean isOnDescription(MotionEvent event) {
        return descriptionView != null
                && event.getX() >= descriptionView.getLeft() && event.getX() < descriptionView.getRight()
                && event.getY() >= descriptionView.getTop() && event.getY() < descriptionView.getBottom();
    }
}
