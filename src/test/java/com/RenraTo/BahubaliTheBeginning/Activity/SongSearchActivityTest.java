package com.RenraTo.BahubaliTheBeginning.Activity;

import static org.junit.Assert.assertEquals;

import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.RenraTo.BahubaliTheBeginning.GetterSetter.Song;
import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.BahubaliTheBeginning.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

/**
 * Song search from the drawer: the keyboard's search action lists the songs whose names match,
 * paging until the server's end marker.
 */
@RunWith(RobolectricTestRunner.class)
public class SongSearchActivityTest {

    @Test
    public void searchListsOnlySongsWhoseNamesMatch() throws Exception {
        StandInServer server = StandIns.server();
        SongSearchActivity screen = Robolectric.buildActivity(SongSearchActivity.class).setup().get();
        AutoCompleteTextView box = screen.findViewById(R.id.ac_textview);
        box.setText("Chanda Re");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        ListView list = screen.findViewById(R.id.lv_movie_list);
        StandIns.await(() -> server.requests().stream().anyMatch(r -> r.endsWith("GetSongName?SongName=Chanda+Re&limit=30&Offset=3")));
        StandIns.await(() -> screen.noMoreRecords);
        List<String> found = new ArrayList<>();
        for (int row = 0; row < list.getAdapter().getCount() - list.getFooterViewsCount(); row++) {
            Song song = (Song) list.getAdapter().getItem(row);
            found.add(song.getSongId() + " " + song.getTitle());
        }
        assertEquals(Arrays.asList("1073 Chanda Re", "1037 Chanda Re", "1001 Chanda Re"), found);
    }
}
