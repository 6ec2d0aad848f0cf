/*
 * Shows the help screen: onCreate inflates the layout, binds views, then sets the header title to
 * Help, hides the search icon and clears the show-help preferences; the back icon returns to the
 * previous screen.
 */
package com.RenraTo.BahubaliTheBeginning.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.RenraTo.BahubaliTheBeginning.Application.BaseActivity;
import com.RenraTo.BahubaliTheBeginning.CustomClass.AppPreferences;
import com.RenraTo.BahubaliTheBeginning.R;

public class HelpActivity extends BaseActivity {

    @Bind(R.id.tv_header_name)
    TextView tv_header_name;
    @Bind(R.id.iv_search)
    ImageView iv_search;

  @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        // Binding has to follow setContentView, because setupHeader writes to the bound fields and
        // they are null until this call fills them.
        ButterKnife.bind(this);

        setupHeader();
    }

  // To setup Header Data
  private void setupHeader()
  {
    tv_header_name.setText("Help");
    iv_search.setVisibility(View.GONE);

    AppPreferences.clearShowHelpPrefs(this);
  }

  @OnClick(R.id.iv_back_home)
  public void SetBack()
  {
    onBackPressed();
  }
}
