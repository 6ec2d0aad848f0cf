/*
 * Draws a line between the rows of a RecyclerView using the theme's listDivider drawable. The
 * constructor loads the drawable and fixes the orientation. getItemOffsets reserves room after
 * each child. The drawing override then paints the drawable into that room, one child at a time,
 * through drawVertical or drawHorizontal.
 */
package com.RenraTo.Aashiqui2.Utility;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };
    private Drawable divider;
    private int orientation;

    public DividerItemDecoration(Context context,int orientation) {
        // Resolves android.R.attr.listDivider from the context's theme. Index 0 matches the single
        // entry in ATTRS.
        final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        divider = styledAttributes.getDrawable(0);
        styledAttributes.recycle();
        setOrientation(orientation);
    }

    // 0 is a horizontal list, 1 a vertical list.
    public void setOrientation(int orientation) {
        // Only 0 and 1 pass. Any other value throws here, including from the constructor, before a
        // bad orientation is stored.
        if (orientation!=0 && orientation!=1){
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation=orientation;
    }

    @Override
    public void a(Canvas c, RecyclerView parent) {
        // Orientation 1 draws horizontal lines under the children; any other stored value, which
        // can only be 0, draws vertical lines beside them.
        if (orientation == 1)
            drawVertical(c, parent);
        else
            drawHorizontal(c, parent);
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        // Vertical lists get a bottom gap the height of the drawable. Horizontal lists get a right
        // gap the width of the drawable, so the lines drawn later fall into this space.
        if (orientation==1)
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        else
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
    }

    public void drawVertical(Canvas canvas, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i=0;i<childCount;i++) {
            final View child = parent.getChildAt(i);
            RecyclerView v=new RecyclerView(parent.getContext());
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts just below the child's bottom margin. For example, child bottom 200,
            // bottomMargin 8 and a drawable height of 2 give bounds from 208 to 210, spanning the
            // padded width.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    public void drawHorizontal(Canvas canvas, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i=0;i<childCount;i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Mirrors drawVertical along the x axis: the line starts past the child's right margin
            // and spans the padded height.
            final int left = child.getRight() + params.rightMargin;
            final int right =left + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }
}
