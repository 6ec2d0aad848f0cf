package com.RenraTo.BahubaliTheBeginning.Activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.RenraTo.BahubaliTheBeginning.Adapter.ActorSectionAdapter;
import com.RenraTo.BahubaliTheBeginning.CustomClass.AppPreferences;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.DialogModel;
import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.BahubaliTheBeginning.StandIns;
import com.RenraTo.BahubaliTheBeginning.database.DatabaseHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import lb.library.PinnedHeaderListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Dialogues by actor: the actors with their dialogue counts, a tapped actor's dialogues (stored),
 * and the stored actor list kept until the refresh interval has passed.
 */
@RunWith(RobolectricTestRunner.class)
public class DialoguesByActorTest {

    @Test
    public void aTappedActorShowsThatActorsDialoguesOnly() throws Exception {
        StandIns.server();
        DialoguesByActorActivity screen = Robolectric.buildActivity(DialoguesByActorActivity.class).setup().get();
        StandIns.await(() -> AppPreferences.isActorByDialoguesStored(screen));
        PinnedHeaderListView actors = screen.findViewById(R.id.pin_listview);
        ActorSectionAdapter section = (ActorSectionAdapter) actors.getAdapter();
        assertEquals(15, section.getCount());
        int veer = 0;
        while (!section.getActor(veer).getName().equals("Veer Kaplish"))
            veer++;
        assertEquals(6, section.getActor(veer).dialogueCount);

        actors.performItemClick(null, veer, veer);
        ListView list = screen.findViewById(R.id.lv_dialogues);
        StandIns.await(() -> list.getAdapter().getCount() > 1);
        ListAdapter rows = list.getAdapter();
        assertEquals(6 + 1, rows.getCount()); // and the loading footer
        for (int i = 0; i < 6; i++)
            assertEquals("Veer Kaplish", ((DialogModel) rows.getItem(i)).star);
        assertEquals(6, new DatabaseHelper(screen).getDialoguesByActor("Veer Kaplish").size());
    }

    private static int countRequests() throws Exception {
        int count = 0;
        for (String request : StandIns.server().requests())
            if (request.contains("GetActorsDialoguesCountByMovieType"))
                count++;
        return count;
    }

    @Test
    public void theStoredActorListIsKeptUntilTheRefreshIntervalHasPassed() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        new DatabaseHelper(context).insertActor(1, "Stored Actor", -1, 2, 1, "null", "null", "d", "d", "ActorByDialogues");
        AppPreferences.setActorByDialoguesStored(context, true);
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyy HH:mm:ss");
        AppPreferences.setActorDialogueServiceCallDate(context, format.format(new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(6))));
        int before = countRequests();

        DialoguesByActorActivity fresh = Robolectric.buildActivity(DialoguesByActorActivity.class).setup().get();
        assertEquals(1, ((PinnedHeaderListView) fresh.findViewById(R.id.pin_listview)).getAdapter().getCount());
        assertEquals(before, countRequests());

        AppPreferences.setActorDialogueServiceCallDate(context, format.format(new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(8))));
        DialoguesByActorActivity stale = Robolectric.buildActivity(DialoguesByActorActivity.class).setup().get();
        StandIns.await(() -> AppPreferences.isActorByDialoguesStored(stale));
        assertEquals(15, ((PinnedHeaderListView) stale.findViewById(R.id.pin_listview)).getAdapter().getCount());
    }
}
