/*
 * Shows the help screen. onCreate sets the layout and binds the views before initHeader, because
 * initHeader reads bound fields to set the title to Help and hide the search icon. initHeader also
 * calls AppPreferences.checkAdFree with this activity, and the back icon returns through
 * onBackPressed.
 */
package com.RenraTo.Aashiqui2.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.RenraTo.Aashiqui2.CustomClass.AppPreferences;
import com.RenraTo.Aashiqui2.base.BaseActivity;
import com.RenraTo.BahubaliTheBeginning.R;

public class HelpActivity extends BaseActivity {

	@Bind(R.id.iv_search)
	ImageView iv_search;

	@Bind(R.id.tv_header_name)
	TextView tv_header_name;

	/*
	 * Initialize header
	 */
	private void initHeader() {
		tv_header_name.setText("Help");
		iv_search.setVisibility(View.GONE);
		AppPreferences.checkAdFree(this);
	}

	@OnClick(R.id.iv_back_home)
	public void SetBack() {
		onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		ButterKnife.bind(this);
		initHeader();
	}

}
