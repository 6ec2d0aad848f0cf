/*
 * Shows a swipeable card stack of DialogModel items passed in through the launching Intent.
 * onCreate binds views first, then readIntentExtras fills models and the header, then
 * setupSwipeStack builds the SwipeCardAdapter from models. The adapter depends on the list read in
 * the step before it. Swipes in either direction do nothing, and an emptied stack is reset.
 */
package com.RenraTo.Aashiqui2.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.RenraTo.Aashiqui2.Adapter.SwipeCardAdapter;
import com.RenraTo.Aashiqui2.CustomClass.swipestack.SwipeStackView;
import com.RenraTo.Aashiqui2.GetterSetter.DialogModel;
import com.RenraTo.Aashiqui2.base.BaseActivity;
import com.RenraTo.Aashiqui2.database.MovieDatabase;
import com.RenraTo.BahubaliTheBeginning.R;

import java.util.ArrayList;

public class SwipeStackActivity extends BaseActivity implements SwipeStackView.SwipeListener {
    MovieDatabase database;
    @Bind(R.id.iv_search)
    ImageView iv_search;
    @Bind(R.id.tv_header_name)
    TextView tv_header_name;
    ArrayList<DialogModel> models;
    @Bind(R.id.swipeStack)
    SwipeStackView swipeStack;
    SwipeCardAdapter swipeAdapter;
    String category = "";
    int selectedPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swipe_stack);
        ButterKnife.bind(this);
        readIntentExtras();
        setupSwipeStack();
    }

    private void readIntentExtras() {

        try {
            // If the extra is missing or has the wrong type, the exception is only logged and
            // models stays null when the adapter is built.
            models = (ArrayList<DialogModel>) getIntent().getExtras().get("Parcel_key_of_intent");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // These reads are not guarded; getInt gives 0 when the key is absent.
        selectedPosition = getIntent().getExtras().getInt("Selected_position");
        category = getIntent().getExtras().getString("Selected_category");

        database = new MovieDatabase(this);
        iv_search.setVisibility(View.GONE);
        tv_header_name.setText(category);
    }

    private void setupSwipeStack() {

        swipeAdapter = new SwipeCardAdapter(SwipeStackActivity.this, models);
        swipeStack.setAdapter(swipeAdapter);
        swipeStack.setListener(this);
    }

    @OnClick(R.id.iv_back_home)
    public void SetBack() {
        onBackPressed();
    }

    @Override
    public void onSwipedLeft(int position) {

    }

    @Override
    public void onSwipedRight(int position) {

    }

    @Override
    public void onStackEmpty() {
        // Runs once the last card is swiped away, so the same cards can be swiped again.
        swipeStack.resetStack();
    }
}
