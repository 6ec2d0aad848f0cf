package com.RenraTo.Aashiqui2.Utility;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;

/**
 * Moves and shrinks a CircleImageView2 child as a Toolbar dependency moves. Geometry is captured
 * on the first update and cached after that.
 */
public class AvatarImageBehavior  extends CoordinatorLayout.Behavior {
    private static final int INVALID_VALUE = 0;
    private Context context;

    private float spacing;
    private float imageWidth;

    // Attr Values
    private float attrStartX = 0;
    private float attrStartY = 0;
    private float attrEndX = 0;
    private float attrEndY = 0;
    private float attrPadding = 0;

    /**
     * INVALID_VALUE (0) means not captured yet. A real measurement of 0 looks the same, so it is
     * captured again on the next update.
     */
    private int centerX = INVALID_VALUE;
    private int startY = INVALID_VALUE;
    private int halfHeight = INVALID_VALUE;
    private int size = INVALID_VALUE;
    private float maxY = INVALID_VALUE;
    private float ratio = INVALID_VALUE;

    /*
     * This is the offset where we make the
     * image go to the center of the screen
     * and start decreasing the size.
     *
     * It is the action bar content inset
     * plus half of the height after
     * reduction.
     *
     * */
    private int offset = INVALID_VALUE;

    /*
     * Initializing.
     *
     * */
    public AvatarImageBehavior(Context context, AttributeSet attrs) {
        this.context = context;

        // Read the custom attrs.
        if (attrs != null) {
            // Indices follow the styleable order: 0 padding, 1 startX, 2 endY, 3 endX, 4 startY. A
            // missing attribute reads as 0.
            TypedArray a = context.obtainStyledAttributes(attrs, com.RenraTo.Aashiqui2.AttributeIds.AvatarImageBehaviorStyleable.AvatarImageBehavior);
            attrStartX = a.getDimension(1, 0);
            attrStartY = a.getDimension(4, 0);
            attrEndX = a.getDimension(3, 0);
            attrEndY = a.getDimension(2, 0);
            attrPadding = a.getDimension(0, 0);
            // The TypedArray goes back to the pool here, so it must not be read after this line.
            a.recycle();
        }

        init();

        spacing = context.getResources().getDimension(com.RenraTo.BahubaliTheBeginning.R.dimen.spacing_normal);
        spacing = context.getResources().getDimension(com.RenraTo.BahubaliTheBeginning.R.dimen.spacing_normal);
    }

    /*
     * Initializing.
     * */
    private void init() {
        bindDimensions();
    }

    @Override
    public boolean b(CoordinatorLayout parent, View child,
                     View dependency) {
        // The child must be a CircleImageView2, or the cast throws ClassCastException.
        return dependsOnToolbar(parent, (com.RenraTo.Aashiqui2.Utility.CustomImageview.CircleImageView2) child, dependency);
    }

    /*
     * Defines the dependency based on the
     * type. In this case, Toolbar.
     * */
    public boolean dependsOnToolbar(CoordinatorLayout parent, com.RenraTo.Aashiqui2.Utility.CustomImageview.CircleImageView2 child,
                                    View dependency) {
        return dependency instanceof Toolbar;
    }

    /**
     * Each value is set only while it still holds INVALID_VALUE, so later calls reuse the layout
     * seen on the first call.
     */
    private void captureInitialValues(com.RenraTo.Aashiqui2.Utility.CustomImageview.CircleImageView2 child, View dependency) {
        if (startY == INVALID_VALUE) {
            startY = (int) dependency.getY();
        }
        if (halfHeight == INVALID_VALUE) {
            halfHeight = dependency.getHeight() / 2;
        }
        if (size == INVALID_VALUE) {
            size = child.getHeight();
        }
        if (centerX == INVALID_VALUE) {
            centerX = (int) (child.getX() + child.getWidth() / 2);
        }

        // This will make our image move to the
        // center of the screen when reducing.
        if (offset == INVALID_VALUE) {
            // The cast binds before the division. Example: padding 25.6 becomes 25, then 25 / 2 =
            // 12, added to the action bar inset.
            offset = context.getResources().getDimensionPixelOffset(com.RenraTo.BahubaliTheBeginning.R.dimen.abc_action_bar_content_inset_material) + (int) attrPadding / 2;
        }

        // Get max y that we have to remove.
        if (maxY == INVALID_VALUE) {
            maxY = dependency.getY();
        }

        // Example: child height 100, padding 20, startY 300, halfHeight 50 gives 80 / 500 = 0.16.
        // If startY equals halfHeight, the float division yields Infinity or NaN instead of
        // throwing.
        if (ratio == INVALID_VALUE) {
            // Calculate ratio for later.
            ratio = (child.getHeight() - attrPadding) / (2*(startY - halfHeight));
        }
    }

    /*
     * Converts all dimens in a usable pixels.
     * */
    private void bindDimensions() {
        imageWidth = context.getResources().getDimension(com.RenraTo.BahubaliTheBeginning.R.dimen.image_width);
    }

    /*
     * Action behind the image.
     *
     * */
    public boolean updateAvatar(CoordinatorLayout parent, com.RenraTo.Aashiqui2.Utility.CustomImageview.CircleImageView2 child,
                                View dependency) {
        // Capture runs lazily here so it reads sizes from a view that has already been laid out.
        captureInitialValues(child, dependency);

        int truncatedMaxY = (int) maxY;
        float y = dependency.getY();
        // Progress is the current y divided by the captured y. Example: maxY 400, y 200 gives 0.5.
        // A maxY below 1 truncates to 0, and the division then yields Infinity or NaN.
        float toolBarProgress = y / truncatedMaxY;
        float avatarProgress = 0;

        // Still remaining in the first stage of the animation;
        // reducing the image size and moving to the center.
        if (toolBarProgress < ratio) {
            // Example: ratio 0.16 and progress 0.08 give avatarProgress 0.5. It is 1 at progress 0
            // and reaches 0 at progress equal to ratio.
            avatarProgress = ((ratio - toolBarProgress) / ratio);
            float avatarSize = child.getHeight() / 2 + (centerX - offset) * avatarProgress;
            float python = child.getHeight() / 2 + ((startY - halfHeight) * (1 - toolBarProgress));

            // At avatarProgress 0 the image stays centred on centerX. At 1 its left edge sits half
            // a height left of offset.
            child.setX(centerX - avatarSize);
            child.setY(startY - python);

            // Calculating the reduction based on
            // the total gap defined.
            float widthToRemove = avatarProgress * (size - attrPadding);

            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
            // Example: size 100, padding 20, avatarProgress 0.5 removes 40, leaving a side of 60.
            // At avatarProgress 1 the side equals attrPadding.
            lp.width = (int) (size - widthToRemove);
            lp.height = (int) (size - widthToRemove);

            child.setLayoutParams(lp);
        }

        // Now we're on the second stage.
        // The image is already reduced so we have to go up.
        else {

            // Standardize the progress to normal values; toolBarProgress
            // is going from 1 to 0.
            // And also making sure that only the y values will change
            // for this stage.
            float py= (1 - toolBarProgress);
            float python = size / 2 + ((startY - halfHeight) * py);

            // The second stage restores the full size, recentres x on centerX, and moves only y
            // with the toolbar.
            child.setX(centerX - (child.getWidth()/2));
            child.setY(startY - python);

            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
            lp.width = size;
            lp.height = size;

            child.setLayoutParams(lp);
        }
        // Always reports that the child's position or size was changed.
        return true;
    }

    @Override
    public boolean c(CoordinatorLayout parent, View child,
                     View dependency) {
        // This cast has the same CircleImageView2 requirement as in b.
        return updateAvatar(parent, (com.RenraTo.Aashiqui2.Utility.CustomImageview.CircleImageView2) child, dependency);
    }


}
