/*
 * Shows a list of dialog entries, passed in the launching intent, as a stack of swipeable cards
 * titled with the category also passed in. onCreate must bind views before reading the extras,
 * because readIntentExtras hides the search icon and sets the header text. The stack is then given
 * an adapter over that list, with this activity as its listener. When every card has been swiped,
 * the stack is reset, so the cards start over.
 */
package com.RenraTo.BahubaliTheBeginning.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.RenraTo.BahubaliTheBeginning.Adapter.SwipeCardAdapter;
import com.RenraTo.BahubaliTheBeginning.Application.BaseActivity;
import com.RenraTo.BahubaliTheBeginning.CustomClass.SwipeStack.SwipeStack;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.DialogModel;
import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.BahubaliTheBeginning.database.DatabaseHelper;

import java.util.ArrayList;

public class SwipeStackActivity extends BaseActivity implements SwipeStack.SwipeListener {

    @Bind(R.id.iv_search)
    ImageView iv_search;
    @Bind(R.id.tv_header_name)
    TextView tv_header_name;
    @Bind(R.id.swipeStack)
    SwipeStack swipeStack;

    SwipeCardAdapter swipeCardAdapter;
    DatabaseHelper database;
    ArrayList<DialogModel> dialogs;
    String category = "";
    int position = 0;

    @OnClick(R.id.iv_back_home)
    public void SetBack() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swipe_stack);
        ButterKnife.bind(this);
        readIntentExtras();
        setupSwipeStack();
    }

    /**
     * This is an unchecked cast: the extra is read as a plain object and assumed to hold an
     * ArrayList of DialogModel. A failure there is only logged, so the position and category reads
     * below still run.
     */
    @SuppressWarnings("unchecked")
    private void readIntentExtras() {

        try {
            dialogs = (ArrayList<DialogModel>) getIntent().getExtras().get("Parcel_key_of_intent");
        } catch (Exception e) {
            e.printStackTrace();
        }

        position = getIntent().getExtras().getInt("Selected_position");
        category = getIntent().getExtras().getString("Selected_category");

        database = new DatabaseHelper(this);

        iv_search.setVisibility(View.GONE);
        tv_header_name.setText(category);
    }

    private void setupSwipeStack() {
        swipeCardAdapter = new SwipeCardAdapter(this, dialogs);
        swipeStack.setAdapter(swipeCardAdapter);
        swipeStack.setListener(this);
    }

    @Override
    public void onViewSwipedToLeft(int position) {

    }

    @Override
    public void onViewSwipedToRight(int position) {

    }

    /**
     * Resetting here makes the stack loop back to its first card instead of ending blank after the
     * last one.
     */
    @Override
    public void onStackEmpty() {
        swipeStack.resetStack();
    }

}
