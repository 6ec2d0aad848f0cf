package com.RenraTo.BahubaliTheBeginning.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.RenraTo.BahubaliTheBeginning.CustomClass.SwipeStack.SwipeStack;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.DialogModel;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.RequestInfo;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.Movie;
import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.BahubaliTheBeginning.StandIns;
import com.RenraTo.BahubaliTheBeginning.database.DatabaseHelper;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Dialogues against the stand-in: one actor's dialogues, a category's dialogues as swipeable cards,
 * a film searched by name on its way to its dialogues, and a film's stored dialogues or none.
 */
@RunWith(RobolectricTestRunner.class)
public class DialoguesTest {

    /** The dialogue rows an adapter holds, footers left out. */
    private static ArrayList<DialogModel> rows(ListAdapter adapter) {
        ArrayList<DialogModel> dialogues = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++)
            if (adapter.getItem(i) instanceof DialogModel)
                dialogues.add((DialogModel) adapter.getItem(i));
        return dialogues;
    }

    @Test
    public void anActorsDialoguesAreThatActorsOnly() throws Exception {
        StandIns.server();
        ActorDialoguesActivity screen = Robolectric.buildActivity(ActorDialoguesActivity.class,
                new Intent().putExtra("Actor_name", "Veer Kaplish")).setup().get();
        ListView list = screen.findViewById(R.id.lv_movie_list);
        StandIns.await(() -> list.getAdapter() != null);

        ArrayList<DialogModel> dialogues = rows(list.getAdapter());
        assertEquals(6, dialogues.size());
        for (DialogModel dialogue : dialogues)
            assertEquals("Veer Kaplish", dialogue.star);
        assertEquals("Veer Kaplish", ((TextView) screen.findViewById(R.id.tv_header_name)).getText().toString());

        // A next page (method 2) adds to the rows shown.
        screen.onResult("[{\"Dia_Id\":599,\"Star\":\"Veer Kaplish\",\"Dialogues_English\":\"One more\"}]", 2, new RequestInfo());
        assertEquals(7, rows(list.getAdapter()).size());
    }

    private static void swipe(SwipeStack stack, float toX) {
        long time = SystemClock.uptimeMillis();
        stack.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, stack.getWidth() / 2f, 200, 0));
        stack.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, toX, 200, 0));
        stack.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, toX, 200, 0));
    }

    private static String topCard(SwipeStack stack) {
        View top = stack.getChildAt(stack.getChildCount() - 1);
        return ((TextView) top.findViewById(R.id.tv_dialogue_english)).getText().toString();
    }

    @Test
    public void aCategorysDialoguesAreCardsThatLoopWhenSwipedAway() throws Exception {
        StandIns.server();
        DialoguesByCategoryActivity screen = Robolectric.buildActivity(DialoguesByCategoryActivity.class).setup().get();
        ListView categories = screen.findViewById(R.id.lv_movie_list);
        StandIns.await(() -> categories.getAdapter() != null);
        assertEquals(5, categories.getAdapter().getCount());
        assertEquals("Funny", categories.getAdapter().getItem(2));

        categories.performItemClick(null, 2, 2);
        StandIns.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent cards = shadowOf(screen).getNextStartedActivity();
        ArrayList<DialogModel> funny = cards.getParcelableArrayListExtra("Parcel_key_of_intent");
        assertEquals(5, funny.size());
        for (DialogModel dialogue : funny)
            assertEquals("Funny", dialogue.category);

        SwipeStackActivity stackScreen = Robolectric.buildActivity(SwipeStackActivity.class, cards).setup().get();
        assertEquals("Funny", ((TextView) stackScreen.findViewById(R.id.tv_header_name)).getText().toString());
        SwipeStack stack = stackScreen.findViewById(R.id.swipeStack);
        stack.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        stack.layout(0, 0, 300, 400);
        assertEquals(funny.get(0).dialoguesEnglish, topCard(stack));

        swipe(stack, 20);
        assertEquals(funny.get(1).dialoguesEnglish, topCard(stack));
        for (int i = 1; i < funny.size(); i++)
            swipe(stack, 290);
        // The emptied stack starts again from the first card.
        assertEquals(3, stack.getChildCount());
        assertEquals(funny.get(0).dialoguesEnglish, topCard(stack));
    }

    @Test
    public void aFilmSearchedByNameOpensItsDetailsWhichLeadToItsDialogues() throws Exception {
        StandIns.server();
        DialoguesByMovieNameActivity screen = Robolectric.buildActivity(DialoguesByMovieNameActivity.class).setup().get();
        AutoCompleteTextView name = screen.findViewById(R.id.ac_textview);
        name.setText("Kathgodam");
        name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView films = screen.findViewById(R.id.lv_movie_list);
        StandIns.await(() -> films.getAdapter() != null);

        films.getAdapter().getView(0, null, films).performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.RenraTo.BahubaliTheBeginning.Activity.InfoActivity", details.getComponent().getClassName());
        Movie film = details.getParcelableExtra("MovieList");
        assertEquals(108, film.getId());
        assertTrue(new DatabaseHelper(screen).isInSearchHistory("Kite Over Kathgodam", "Movie"));
    }

    @Test
    public void aFilmsStoredDialoguesAreListedAndAFilmWithNoneShowsTheEmptyState() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        db.insertDialogue(502, 108, "Kite Over Kathgodam", "a", "A", "Veer Kaplish", "Attitude", "d", "r");
        db.insertDialogue(512, 108, "Kite Over Kathgodam", "b", "B", "Tara Mendiratta", "Attitude", "d", "r");
        db.insertDialogue(504, 115, "Other", "c", "C", "Veer Kaplish", "Motivational", "d", "r");

        DialoguesActivity film = Robolectric.buildActivity(DialoguesActivity.class, new Intent().putExtra("DialoguesList", 108)).setup().get();
        ListView list = film.findViewById(R.id.lv_movie_list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Kite Over Kathgodam", ((TextView) film.findViewById(R.id.tv_header_name)).getText().toString());
        assertEquals("Tara Mendiratta | Kite Over Kathgodam",
                ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_actor)).getText().toString());

        DialoguesActivity none = Robolectric.buildActivity(DialoguesActivity.class, new Intent().putExtra("DialoguesList", 109)).setup().get();
        assertEquals(View.VISIBLE, none.findViewById(R.id.ll_no_record).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.swipe_refresh_layout).getVisibility());
    }
}
