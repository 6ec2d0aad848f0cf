/*
 * Shows a list of DialogModel items, passed in by the launching Intent, as a swipeable card stack
 * under a header naming the category. onCreate binds the views first. loadIntentData then reads
 * the list, position and category, hides the search icon and fills the header. Finally
 * setupAdapter hands the list to the stack and registers this activity as its swipe listener. Left
 * and right swipes need no handling here.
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
import com.RenraTo.HindiSongsLyrics.Adapter.SwipeStackAdapter;
import com.RenraTo.HindiSongsLyrics.CustomClass.swipestack.SwipeStackView;
import com.RenraTo.HindiSongsLyrics.GetterSetter.DialogModel;
import com.RenraTo.HindiSongsLyrics.base.BaseActivity;
import com.RenraTo.HindiSongsLyrics.db.DatabaseHelper;

import java.util.ArrayList;

public class SwipeStackActivity extends BaseActivity implements SwipeStackView.SwipeStackListener{

    @Bind(R.id.iv_search) ImageView iv_search;
    @Bind(R.id.tv_header_name) TextView tv_header_name;
    @Bind(R.id.swipeStack) SwipeStackView swipeStack;

    ArrayList<DialogModel> dialogs;
    DatabaseHelper dbHelper;
    SwipeStackAdapter adapter;
    String category = "";
    int selectedPosition = 0;

    @OnClick(R.id.iv_back_home)
    public void SetBack(){
        onBackPressed();
    }

    private void loadIntentData(){
        try
        {
            // The cast is unchecked. If the extra is missing or of another type, the exception is
            // printed and dialogs stays null, and setupAdapter passes that null on unchanged.
            dialogs = (ArrayList<DialogModel>) getIntent().getExtras().get("Parcel_key_of_intent");
        }catch (Exception e){e.printStackTrace();}

        // These reads sit outside the try, so the Intent must carry extras. getExtras() returns
        // null when there are none, and that would fail here.
        selectedPosition = getIntent().getExtras().getInt("Selected_position");
        category = getIntent().getExtras().getString("Selected_category");
        dbHelper = new DatabaseHelper(this);

        iv_search.setVisibility(View.GONE);
        tv_header_name.setText(category);
    }

    private void setupAdapter(){

        adapter = new SwipeStackAdapter(this , dialogs);
        swipeStack.setAdapter(adapter);
        // Registering this activity is what routes onStackEmpty back here.
        swipeStack.setListener(this);

    }

    @Override
    public void onViewSwipedToLeft(int position) {
    }

    @Override
    public void onViewSwipedToRight(int position) {
    }

    @Override
    public void onStackEmpty() {

        // Start over once every card has been swiped away
        swipeStack.resetStack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swipe_stack);
        // Binding must happen before loadIntentData, which writes to iv_search and tv_header_name.
        ButterKnife.bind(this);

        loadIntentData();
        setupAdapter();
    }
}
