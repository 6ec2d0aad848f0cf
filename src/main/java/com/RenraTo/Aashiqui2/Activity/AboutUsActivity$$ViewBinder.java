/*
 * Connects the about screen's views and click handlers to an AboutUsActivity instance. bind looks
 * up each required view by id, casts it to the field's type and stores it on the target, then
 * attaches click listeners that call back into the activity's methods. unbind clears the stored
 * view fields afterwards.
 */
package com.RenraTo.Aashiqui2.Activity;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.RenraTo.Aashiqui2.Utility.CustomImageview.CircleImageView2;
import com.RenraTo.BahubaliTheBeginning.R;

public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object obj) {
        // The description string names the field in the error the finder reports when the id is
        // absent from the layout or the view has another type.
        target.mToolbar = (Toolbar) finder.castView((View) finder.findRequiredView(obj, R.id.main_toolbar, "field 'mToolbar'"), R.id.main_toolbar, "field 'mToolbar'");
        target.mTitle = (TextView) finder.castView((View) finder.findRequiredView(obj, R.id.au_tvTitle, "field 'mTitle'"), R.id.au_tvTitle, "field 'mTitle'");
        target.tv_about_version = (TextView) finder.castView((View) finder.findRequiredView(obj, R.id.tv_about_version, "field 'tv_about_version'"), R.id.tv_about_version, "field 'tv_about_version'");
        target.mTitleContainer = (LinearLayout) finder.castView((View) finder.findRequiredView(obj, R.id.main_linearlayout_title, "field 'mTitleContainer'"), R.id.main_linearlayout_title, "field 'mTitleContainer'");
        target.mAppBarLayout = (AppBarLayout) finder.castView((View) finder.findRequiredView(obj, R.id.main_appbar, "field 'mAppBarLayout'"), R.id.main_appbar, "field 'mAppBarLayout'");
        // One lookup serves both the circleImageView field and the SetBack handler, so the same
        // view is cast into the field and given the listener.
        View view = (View) finder.findRequiredView(obj, R.id.c_iv_about_us, "field 'circleImageView' and method 'SetBack'");
        target.circleImageView = (CircleImageView2) finder.castView(view, R.id.c_iv_about_us, "field 'circleImageView'");
        // DebouncingOnClickListener forwards a click to doClick and suppresses a second click that
        // arrives before the first has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.SetBack();
            }
        });
        ((View) finder.findRequiredView(obj, R.id.ll_facebook, "method 'SetFacebook'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.SetFacebook();
            }
        });
        ((View) finder.findRequiredView(obj, R.id.iv_back, "method 'setBack'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setBack();
            }
        });
    }

    /**
     * Only the six view fields are cleared here; the three listeners set in bind stay attached to
     * their views.
     */
    @Override
    public void unbind(T t) {
        t.mToolbar = null;
        t.mTitle = null;
        t.tv_about_version = null;
        t.mTitleContainer = null;
        t.mAppBarLayout = null;
        t.circleImageView = null;
    }
}
