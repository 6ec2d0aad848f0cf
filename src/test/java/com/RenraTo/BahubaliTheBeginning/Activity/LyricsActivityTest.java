package com.RenraTo.BahubaliTheBeginning.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.BahubaliTheBeginning.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

/**
 * A song's lyrics, opened from a list row: title and text, sharing, the favourite toggle that
 * the favourites list (opened from the drawer) follows, and the player bar's file list.
 */
@RunWith(RobolectricTestRunner.class)
public class LyricsActivityTest {

    /** Taps the row and opens the lyrics screen it starts. */
    private static LyricsActivity openRow(ListView list, int row) {
        list.getChildAt(row).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(LyricsActivity.class, intent).setup().get();
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void favouriteTappedInLyricsIsListedUntilTappedAgain() throws Exception {
        StandIns.server();
        LyricsActivity lyrics = openRow(SongListActivityTest.openSongs(SongListActivityTest.film111("2024-02-20 10:10:00")), 0);
        View screen = lyrics.getWindow().getDecorView();
        assertEquals("Patang Jaaneman", text(screen, R.id.tv_header_name));
        assertTrue(text(screen, R.id.tv_lyrics_display).startsWith("Sapno ka ek ghar banaayenge\nChai ki pyaali"));

        screen.findViewById(R.id.btn_floating_share).performClick();
        Intent share = shadowOf(lyrics).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(text(screen, R.id.tv_lyrics_display), share.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(Looper.getMainLooper()).idle();   // ButterKnife takes one click per main-loop turn
        screen.findViewById(R.id.btn_floating_favourite).performClick();
        ActivityController<FavouriteListActivity> favourites = Robolectric.buildActivity(FavouriteListActivity.class).setup();
        ListView list = favourites.get().findViewById(R.id.lv_song_activity);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Patang Jaaneman", text(list.getChildAt(0), R.id.tv_single_raw));

        LyricsActivity again = openRow(list, 0);
        again.findViewById(R.id.btn_floating_favourite).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        again.onBackPressed();
        favourites.pause().resume();
        assertEquals(View.VISIBLE, favourites.get().findViewById(R.id.ll_nodata).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void fileChosenInThePlayerIsStoredAndPlayedAgain() throws Exception {
        StandIns.server();
        File mp3 = new File(Environment.getExternalStorageDirectory(), "Music/patang.mp3");
        mp3.getParentFile().mkdirs();
        Files.write(mp3.toPath(), new byte[]{0});
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mp3.getPath()), new ShadowMediaPlayer.MediaInfo(180000, 0));
        ListView songs = SongListActivityTest.openSongs(SongListActivityTest.film111("2024-02-20 10:10:00"));

        LyricsActivity lyrics = openRow(songs, 0);
        lyrics.findViewById(R.id.btn_floating_player).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        lyrics.findViewById(R.id.iv_list).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(lyrics).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        lyrics.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        assertEquals("patang.mp3", text(lyrics.getWindow().getDecorView(), R.id.tv_songname));
        shadowOf(Looper.getMainLooper()).idle();
        lyrics.findViewById(R.id.iv_play_pause).performClick();
        assertTrue(lyrics.mediaPlayer.isPlaying());

        LyricsActivity again = openRow(songs, 0);
        again.findViewById(R.id.btn_floating_player).performClick();
        assertEquals(DataSource.toDataSource(mp3.getPath()), shadowOf(again.mediaPlayer).getDataSource());
    }
}
