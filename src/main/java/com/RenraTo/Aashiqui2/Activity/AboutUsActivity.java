/*
 * Shows an about screen with a collapsing app bar, a rounded launcher logo, a version line and a
 * link opened through a view intent. onCreate binds the views, and initViews then registers the
 * offset listener and creates the MiscUtils that loadCircleLogo relies on, so that order must
 * hold. onOffsetChanged turns each scroll offset into a collapse fraction and hands it to the two
 * update methods, which compare it with their thresholds. The visibility flags record the last
 * fade each method started, so a fade begins only when the fraction crosses a threshold.
 */
package com.RenraTo.Aashiqui2.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.RenraTo.Aashiqui2.Utility.CustomImageview.CircleImageView2;
import com.RenraTo.Aashiqui2.Utility.MiscUtils;
import com.RenraTo.Aashiqui2.base.BaseActivity;
import com.RenraTo.BahubaliTheBeginning.R;

public class AboutUsActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener {
    @Bind(R.id.main_appbar)
    AppBarLayout mAppBarLayout;
    @Bind(R.id.main_toolbar)
    Toolbar mToolbar;
    @Bind(R.id.au_tvTitle)
    TextView mTitle;
    @Bind(R.id.tv_about_version)
    TextView tv_about_version;
    @Bind(R.id.main_linearlayout_title)
    LinearLayout mTitleContainer;
    @Bind(R.id.c_iv_about_us)
    CircleImageView2 circleImageView;
    /**
     * These start in step with the screen's initial state: initViews hides the title, and the
     * container stays shown.
     */
    private boolean titleVisible = false;
    private boolean titleContainerVisible = true;
    MiscUtils bitmapUtils;

    /**
     * Fades the title in once the fraction reaches 0.4 and out when it drops below that. For
     * example, going from 0.45 to 0.35 hides the title, while repeated values of 0.5 start
     * nothing.
     */
    private void updateTitleAlpha(float f) {
        if (f >= 0.4f) {
            if (!this.titleVisible) {
                animateAlpha(this.mTitle, 251, View.VISIBLE);
                this.titleVisible = true;
            }
        } else if (this.titleVisible) {
            animateAlpha(this.mTitle, 251, View.INVISIBLE);
            this.titleVisible = false;
        }
    }

    // Fades the view in for VISIBLE, out for any other value.
    public static void animateAlpha(final View target, long duration, int visibility) {
        AlphaAnimation animation;

        if (visibility == View.VISIBLE) {
            animation = new AlphaAnimation(0.0f, 1.0f);
        } else {
            animation = new AlphaAnimation(1.0f, 0.0f);
        }
        animation.setDuration(duration);
        // Keeps the end alpha after the animation finishes; without it the view would return to
        // full opacity. The view's visibility property itself is never changed.
        animation.setFillAfter(true);
        target.startAnimation(animation);
    }

    /**
     * The lower threshold of 0.3 means that for fractions from 0.3 up to 0.4, both the container
     * and the title are faded out.
     */
    private void updateTitleContainerAlpha(float f) {
        if (f >= 0.3f) {
            if (this.titleContainerVisible) {
                animateAlpha(this.mTitleContainer, 251, View.INVISIBLE);
                this.titleContainerVisible = false;
            }
        } else if (!this.titleContainerVisible) {
            animateAlpha(this.mTitleContainer, 251, View.VISIBLE);
            this.titleContainerVisible = true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ButterKnife.bind(this);

        initViews();
        loadCircleLogo();
    }

    private void initViews() {
        this.mAppBarLayout.addOnOffsetChangedListener(this);
        this.bitmapUtils = new MiscUtils(this);
        // A zero-length fade-out hides the title at once, which matches titleVisible starting
        // false.
        animateAlpha(this.mTitle, 0, View.INVISIBLE);
        // Fills the about_us_version format string with the integer 8.
        this.tv_about_version.setText(getResources().getString(R.string.about_us_version, 8));
    }

    private void loadCircleLogo() {
        Bitmap roundLogo = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher);
        this.circleImageView.setImageBitmap(this.bitmapUtils.roundCorners(roundLogo, 100));
    }

    /**
     * Tapping the logo and tapping the back icon both leave the screen through onBackPressed.
     */
    @OnClick(R.id.c_iv_about_us)
    public void SetBack() {
        onBackPressed();
    }

    @OnClick(R.id.iv_back)
    public void setBack() {
        onBackPressed();
    }

    @OnClick(R.id.ll_facebook)
    public void SetFacebook() {
        final String appPackageName = getResources().getString(R.string.facebook_link);
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appPackageName)));
    }

    // The fraction of the app bar that is collapsed drives the title fades.
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // The offset is zero or negative, so abs turns it into the collapsed distance. For
        // example, an offset of -150 with a scroll range of 300 gives 0.5, which hides the
        // container and shows the title.
        float abs = ((float) Math.abs(i)) / ((float) appBarLayout.getTotalScrollRange());
        updateTitleContainerAlpha(abs);
        updateTitleAlpha(abs);
    }

}
