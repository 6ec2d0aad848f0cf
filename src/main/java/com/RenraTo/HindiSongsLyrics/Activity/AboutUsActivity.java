/*
 * Shows an about screen with a collapsing app bar, a version line, a rounded launcher logo and a
 * link to a social page. As the bar collapses, the collapsed fraction fades the title text in and
 * the title container out. Two flags record what is currently shown, so a fade starts only when
 * visibility must change. onCreate must bind views before initViews and loadLogo, and initViews
 * must create the utility before loadLogo uses it.
 */
package com.RenraTo.HindiSongsLyrics.Activity;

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

import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.HindiSongsLyrics.base.BaseActivity;
import com.RenraTo.HindiSongsLyrics.Utility.CustomImageview.CircleImageView2;
import com.RenraTo.HindiSongsLyrics.Utility.GeneralUtils;

public class AboutUsActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener {

    GeneralUtils utility;

    @Bind(R.id.main_linearlayout_title)
    LinearLayout mTitleContainer;
    @Bind(R.id.main_appbar)
    AppBarLayout mAppBarLayout;

    @Bind(R.id.au_tvTitle)
    TextView mTitle;

    @Bind(R.id.main_toolbar)
    Toolbar mToolbar;


    @Bind(R.id.c_iv_about_us)
    CircleImageView2 circleImageView;

    @Bind(R.id.tv_about_version)
    TextView tv_about_version;


    /**
     * titleShown starts false to match the instant hide of mTitle in initViews, and containerShown
     * starts true because the container is visible at first.
     */
    private boolean titleShown = false;
    private boolean containerShown = true;

    @OnClick(R.id.iv_back)
    public void setBack() {
        onBackPressed();
    }

    /**
     * Threshold 0.4: with titleShown false, a fraction of 0.5 fades the title in; falling back to
     * 0.3 fades it out. The flag stops the animation restarting on every offset callback.
     */
    private void updateTitleVisibility(float percentage) {
        if (percentage >= 0.4f) {
            if (!titleShown) {
                fadeView(mTitle, 251L, View.VISIBLE);
                titleShown = true;
            }
        } else {
            if (titleShown) {
                fadeView(mTitle, 251L, View.INVISIBLE);
                titleShown = false;
            }
        }
    }

    /**
     * Any visibility other than VISIBLE fades out. The view's own visibility property is never
     * changed; only its drawn alpha is animated.
     */
    public static void fadeView(View v, long duration, int visibility) {
        AlphaAnimation anim;
        if (visibility == View.VISIBLE)
            anim = new AlphaAnimation(0f, 1f);
        else
            anim = new AlphaAnimation(1f, 0f);
        anim.setDuration(duration);
        // fillAfter keeps the final alpha after the animation ends, so a faded-out view stays
        // invisible.
        anim.setFillAfter(true);
        v.startAnimation(anim);
    }

    private void updateContainerVisibility(float percentage) {
        // The container hides at 0.30, earlier than the title appears at 0.40, so between those
        // fractions neither is shown.
        if (percentage >= 0.30f) {
            if (containerShown) {
                fadeView(mTitleContainer, 251, View.INVISIBLE);
                containerShown = false;
            }
        } else {
            if (!containerShown) {
                fadeView(mTitleContainer, 251, View.VISIBLE);
                containerShown = true;
            }
        }
    }

    private void initViews() {
        mAppBarLayout.addOnOffsetChangedListener(this);
        utility = new GeneralUtils(this);
        // A zero-length fade hides the title at once, so the first collapse past 0.4 can fade it
        // in.
        fadeView(mTitle, 0, View.INVISIBLE);
        // The number 8 is passed as the format argument of the version string.
        tv_about_version.setText(getResources().getString(R.string.about_us_version, 8));
    }


    private void loadLogo()
    {
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        // Corners are rounded with a radius of 100 by the utility created in initViews.
        circleImageView.setImageBitmap(utility.roundCorners(bm, 100));
    }


    @OnClick(R.id.ll_facebook)
    public void SetFacebook() {
        String facebook_url = getResources().getString(R.string.facebook_link);
        // If no installed app can handle the view intent, startActivity throws
        // ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(facebook_url));
        startActivity(intent);
    }


    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Example: an offset of -150 with a scroll range of 300 gives 0.5, which hides the
        // container and shows the title. A range of 0 gives NaN, which fails both thresholds and
        // counts as fully expanded.
        int maxScroll = appBarLayout.getTotalScrollRange();
        float percentage = (float) Math.abs(verticalOffset) / (float) maxScroll;
        updateContainerVisibility(percentage);
        updateTitleVisibility(percentage);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ButterKnife.bind(this);
        initViews();
        loadLogo();
    }


    /**
     * Tapping the logo also leaves the screen, the same as the back icon.
     */
    @OnClick(R.id.c_iv_about_us)
    public void SetBack() {
        onBackPressed();
    }

}
