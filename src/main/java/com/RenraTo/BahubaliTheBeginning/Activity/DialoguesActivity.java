package com.RenraTo.BahubaliTheBeginning.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.RenraTo.BahubaliTheBeginning.Adapter.DialogueAdapter;
import com.RenraTo.BahubaliTheBeginning.Application.BaseActivity;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.DialogModel;
import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.BahubaliTheBeginning.database.DatabaseHelper;

import java.util.ArrayList;

/**
 * The dialogues of one movie, its id in the int extra "DialoguesList", read from the local database
 * where InfoActivity and the background sync store them. With none stored, the no-record layout
 * shows instead of the list.
 */
public class DialoguesActivity extends BaseActivity {

    ArrayList<DialogModel> dialogues;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actor_movies);

        // The shared header has no search here and no pull-to-refresh.
        findViewById(R.id.iv_search).setVisibility(View.GONE);
        findViewById(R.id.swipe_refresh_layout).setEnabled(false);
        View.OnClickListener back = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        };
        findViewById(R.id.iv_back_home).setOnClickListener(back);
        findViewById(R.id.btn_okay).setOnClickListener(back);

        dialogues = new DatabaseHelper(this).getDialoguesByMovieId(getIntent().getIntExtra("DialoguesList", 0));
        if (dialogues.size() > 0) {
            ((TextView) findViewById(R.id.tv_header_name)).setText(dialogues.get(0).movieName);
            // No actor name: each row names its own star.
            ((ListView) findViewById(R.id.lv_movie_list)).setAdapter(new DialogueAdapter(this, dialogues, null));
        } else {
            findViewById(R.id.ll_no_record).setVisibility(View.VISIBLE);
            findViewById(R.id.swipe_refresh_layout).setVisibility(View.GONE);
        }
    }
}
