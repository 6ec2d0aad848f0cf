/*
 * Shows the about screen with a collapsing app bar. As the bar scrolls, onOffsetChanged turns the
 * offset into a collapsed fraction and fades the title in and the header container out at separate
 * thresholds. Two flags record the current fade state, so each animation starts only when a
 * threshold is crossed. onCreate binds the views, then setupViews registers the listener and
 * creates the helper, which loadLogo needs to round the launcher icon. The logo and the back icon
 * both leave the screen, and the Facebook row opens a link from resources.
 */
package com.RenraTo.BahubaliTheBeginning.Activity;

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

import com.RenraTo.BahubaliTheBeginning.Application.BaseActivity;
import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.BahubaliTheBeginning.Utility.AppUtils;
import com.RenraTo.BahubaliTheBeginning.Utility.CustomImageview.CircleImageView;

public class AboutUsActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener {

    @Bind(R.id.main_toolbar)
    Toolbar mToolbar;

    @Bind(R.id.au_tvTitle)
    TextView mTitle;

    @Bind(R.id.tv_about_version)
    TextView tv_about_version;

    @Bind(R.id.main_linearlayout_title)
    LinearLayout mTitleContainer;

    @Bind(R.id.main_appbar)
    AppBarLayout mAppBarLayout;

    @Bind(R.id.c_iv_about_us)
    CircleImageView circleImageView;

    /**
     * Starts false because setupViews hides the title at once.
     */
    private boolean titleShown=false;
    /**
     * Starts true because the header container is visible while the bar is expanded.
     */
    private boolean containerShown=true;

    AppUtils helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Binding must come before setupViews, which uses the bound views.
        ButterKnife.bind(this);
        // setupViews creates helper, so it must run before loadLogo.
        setupViews();
        loadLogo();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int maxScroll = appBarLayout.getTotalScrollRange();
        // Fraction collapsed, from 0 when expanded to 1 when fully collapsed: a range of 300 and
        // an offset of -120 give 0.4.
        float percentage = (float) Math.abs(verticalOffset) / (float) maxScroll;

        updateContainerAlpha(percentage);
        updateTitleAlpha(percentage);
    }

    private void updateTitleAlpha(float percentage) {

        // At 0.4 and above the title fades in; the flag keeps repeated offset callbacks from
        // restarting the fade.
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
     * The visibility argument only picks the fade direction and leaves the view's real visibility
     * unchanged. fillAfter holds the final alpha after the animation ends.
     */
    public static void fadeView(View view, long duration, int visibility) {

        AlphaAnimation alphaAnimation;

        if (visibility == View.VISIBLE) {
            alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        } else {
            alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        }
        alphaAnimation.setDuration(duration);
        alphaAnimation.setFillAfter(true);
        view.startAnimation(alphaAnimation);
    }

    private void updateContainerAlpha(float percentage) {
        // The container fades out at 0.3, for example an offset of -90 on a range of 300. The
        // title only fades in at 0.4, so between 0.3 and 0.4 neither is shown.
        if (percentage >= 0.3f) {
            if (containerShown) {
                fadeView(mTitleContainer, 251L, View.INVISIBLE);
                containerShown = false;
            }
        } else {
            if (!containerShown) {
                fadeView(mTitleContainer, 251L, View.VISIBLE);
                containerShown = true;
            }
        }
    }



    @OnClick(R.id.c_iv_about_us)
    public void SetBack(){
        // Tapping the logo closes the screen, as the back button does.
        onBackPressed();
    }

    @OnClick(R.id.ll_facebook)
    public void SetFacebook(){
        // The link is read from string resources and handed to whatever app handles ACTION_VIEW
        // for it.
        String url = getResources().getString(R.string.facebook_link);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    private void setupViews() {
        mAppBarLayout.addOnOffsetChangedListener(this);
        helper = new AppUtils(this);
        // A duration of 0 hides the title immediately, which matches titleShown starting false.
        fadeView(mTitle, 0, View.INVISIBLE);
        // The version text comes from a format resource filled with the argument 8.
        tv_about_version.setText(getResources().getString(R.string.about_us_version,8));
    }

    private void loadLogo() {
        Bitmap largeIcon = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher);
        // The launcher bitmap gets its corners rounded through helper with a radius argument of
        // 100 before it is shown.
        circleImageView.setImageBitmap(helper.roundBitmapCorners(largeIcon,100));
    }

    @OnClick(R.id.iv_back)
    public void setBack (){
        onBackPressed();
    }
}
