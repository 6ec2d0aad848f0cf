/*
 * Shows a help screen. After inflating its layout and binding views, it sets the shared header's
 * title to "Help", hides the search icon and calls PreferenceStore.update. The back icon behaves
 * like the system back button.
 */
package com.RenraTo.HindiSongsLyrics.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.HindiSongsLyrics.CustomClass.PreferenceStore;
import com.RenraTo.HindiSongsLyrics.base.BaseActivity;

public class HelpActivity extends BaseActivity {
    @Bind(R.id.iv_search)
    ImageView iv_search;
    @Bind(R.id.tv_header_name)
    TextView tv_header_name;
    private void setupHeader(){
        tv_header_name.setText("Help");
        iv_search.setVisibility(View.GONE);
        PreferenceStore.update(this);
    }
    @OnClick(R.id.iv_back_home)
    public void SetBack(){
        onBackPressed();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        // Binding has to come after setContentView, because the binder looks each view up in the
        // inflated layout and fails if a required one is missing.
        ButterKnife.bind(this);
        setupHeader();
    }
}
