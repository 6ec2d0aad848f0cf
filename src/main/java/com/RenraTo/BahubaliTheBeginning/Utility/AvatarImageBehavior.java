/*
 * Moves and resizes a circular avatar as a Toolbar sibling in a CoordinatorLayout changes
 * position. The constructor reads spacing dimensions from XML. On each change,
 * onDependentViewChanged first lets updateDimensions capture the starting geometry, then turns the
 * Toolbar's Y into a ratio of its first Y. Below scaleThreshold the avatar slides toward the
 * action bar inset and shrinks toward minMargin; at or above it, the avatar keeps finalSize
 * centred on centerX.
 */
package com.RenraTo.BahubaliTheBeginning.Utility;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;

import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.BahubaliTheBeginning.Utility.CustomImageview.CircleImageView;

@SuppressWarnings("unused")
public class AvatarImageBehavior extends CoordinatorLayout.Behavior<CircleImageView> {

    private Context context;


    private float spacingStart;
    private float spacingEnd;
    private float spacingTop;
    private float spacingBottom;
    private float minMargin;

    /**
     * CoordinatorLayout creates behaviours named in XML through this (Context, AttributeSet)
     * constructor; with null attrs every spacing field stays 0.
     */
    public AvatarImageBehavior(final Context context, AttributeSet attrs) {
        this.context = context;

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.AvatarImageBehavior);

            // attribute indices within the AvatarImageBehavior styleable
            spacingStart = a.getDimension(1, 0);
            spacingEnd = a.getDimension(4, 0);
            spacingTop = a.getDimension(3, 0);
            spacingBottom = a.getDimension(2, 0);
            minMargin = a.getDimension(0, 0);

            // All reads come before recycle, since a recycled TypedArray must not be used again.
            a.recycle();
        }

        initialize();

        spacingNormal = context.getResources().getDimension(R.dimen.spacing_normal);
        spacingNormal = context.getResources().getDimension(R.dimen.spacing_normal);
    }

    private void initialize() {
        loadImageWidth();
    }

    private float imageWidth;
    private float startY;
    private int startTop;
    private int finalSize;
    private int centerX;
    private float scaleThreshold;
    private int dependencyHalfHeight;
    private int finalMarginX;
    private float spacingNormal;

    private void updateDimensions(CircleImageView child, View dependency) {

        // Each cached value is taken on the first change and only while it is still 0; a value
        // that really measures 0 is read again on every call.
        if (startTop == 0) {
            startTop = (int) dependency.getY();
        }
        if (dependencyHalfHeight == 0) {

            dependencyHalfHeight = dependency.getHeight() / 2;
        }

        if (finalSize == 0) {
            finalSize = child.getHeight();
        }

        if (centerX == 0) {
            centerX = (int) (child.getX() + child.getWidth() / 2);
        }

        if (finalMarginX  == 0) {


            // minMargin is cast to int before halving, so 41.5 becomes 41 and adds 20 to the
            // inset.
            finalMarginX =  context.getResources().getDimensionPixelOffset(R.dimen.abc_action_bar_content_inset_material)+(int)minMargin/2   ;
        }
        if (startY == 0.0f) {
            startY = dependency.getY();
        }

        if (scaleThreshold == 0.0f) {
            // Example: child height 100, minMargin 40, startTop 300 and half height 28 give 60 /
            // 544, about 0.11, as the ratio where shrinking begins.
            scaleThreshold = (child.getHeight() - minMargin) / (2.0f * (startTop - dependencyHalfHeight));
        }
    }

    private void loadImageWidth() {
        imageWidth = context.getResources().getDimension(R.dimen.image_width);

    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, CircleImageView child, View dependency) {
        // Only a Toolbar dependency makes CoordinatorLayout call onDependentViewChanged for this
        // avatar.
        return dependency instanceof Toolbar;
    }


    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, CircleImageView child, View dependency) {
        updateDimensions(child, dependency);

        int interval = (int) startY;
        // 1 while the Toolbar sits at its first Y, and smaller as it moves up; startY 300 and Y
        // 150 give 0.5.
        float currentScrollValue = dependency.getY() / interval;

        if (currentScrollValue < scaleThreshold) {
            // 0 at the threshold and 1 when the ratio reaches 0, so it drives both the slide and
            // the shrink.
            float relativeVal = (scaleThreshold  - currentScrollValue) / scaleThreshold;
            float spaceX = (centerX - finalMarginX) * relativeVal + child.getHeight() / 2;
            // Keeps the avatar centred on startTop at ratio 1 and on dependencyHalfHeight at ratio
            // 0, moving linearly in between.
            float spaceY = (1 - currentScrollValue) * (startTop - dependencyHalfHeight)
                    + child.getHeight() / 2;

            child.setX(centerX - spaceX);
            child.setY(startTop - spaceY);


            // Size falls from finalSize toward minMargin: finalSize 100, minMargin 40 and
            // relativeVal 0.5 give 100 - 30 = 70.
            float changeVal = relativeVal * (finalSize - minMargin);
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) child.getLayoutParams();

            layoutParams.width = (int) (finalSize - changeVal);
            layoutParams.height = (int) (finalSize - changeVal);

            child.setLayoutParams(layoutParams);
        } else {


                float spaceY = (1 - currentScrollValue) * (startTop - dependencyHalfHeight)
                        + finalSize / 2;

                child.setX(centerX - child.getWidth() / 2);
                child.setY(startTop - spaceY);

            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) child.getLayoutParams();

            layoutParams.width = finalSize;
            layoutParams.height = finalSize;

            child.setLayoutParams(layoutParams);
        }

        // true tells CoordinatorLayout that the child's size or position changed.
        return true;
    }
}
