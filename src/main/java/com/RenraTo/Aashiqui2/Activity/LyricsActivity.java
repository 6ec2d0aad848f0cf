/*
 * Shows one song's lyrics from the parcelable "SongList" extra and lets the user favourite the
 * song, share the text, and play a local audio file with a seek bar. onCreate binds the views,
 * then initialize reads the song and creates the player and database, setupViews fills the text
 * and the seek listener, and isFavourite syncs the favourite button. This order matters because
 * each step reads what the one before it set. The favourite state lives in the button's tag, and
 * playback shares mediaPlayer, duration and seekRunnable, which a Handler reposts every 20 ms
 * until a pause, a drag or a lifecycle callback removes it.
 */
package com.RenraTo.Aashiqui2.Activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.RenraTo.Aashiqui2.CustomClass.AppPreferences;
import com.RenraTo.Aashiqui2.CustomClass.HiddenTextView;
import com.RenraTo.Aashiqui2.GetterSetter.LyricFile;
import com.RenraTo.Aashiqui2.GetterSetter.Song;
import com.RenraTo.Aashiqui2.Utility.MiscUtils;
import com.RenraTo.Aashiqui2.base.BaseActivity;
import com.RenraTo.Aashiqui2.database.MovieDatabase;
import com.RenraTo.BahubaliTheBeginning.R;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;

public class LyricsActivity extends BaseActivity {

    @Bind(R.id.tv_lyrics_display)
    HiddenTextView tv_lyrics_display;

    @Bind(R.id.iv_search)
    ImageView iv_search;

    @Bind(R.id.btn_floating_favourite)
    FloatingActionButton btn_favourite;

    @Bind(R.id.tv_header_name)
    TextView tv_header_name;

    @Bind(R.id.iv_back_home)
    ImageView iv_back_home;

    @Bind(R.id.iv_play_pause)
    ImageView iv_play;

    @Bind(R.id.tv_songname)
    TextView tv_songname;

    @Bind(R.id.seekbar)
    SeekBar seekBar;

    @Bind(R.id.iv_list)
    ImageView iv_list;

    @Bind(R.id.ll_music_player)
    LinearLayout ll_music_palyer;

    @Bind(R.id.btn_floating_player)
    FloatingActionButton btn_floating;

    @Bind(R.id.btn_floating_share)
    FloatingActionButton btn_share;
    Animation fadeAnimation, rotateAnimation;
    MiscUtils helper;
    MediaPlayer mediaPlayer;
    MovieDatabase lyricsDb;
    Song song;
    String lyrics;
    /**
     * duration is the track length in milliseconds from getDuration, and seekValue is the last
     * seek bar progress, which the code treats as a percentage.
     */
    int duration, favIconRes, favBlankIconRes, seekValue;
    /**
     * Created while the activity is constructed on the main thread, so seekRunnable runs on the UI
     * thread and may update seekBar.
     */
    Handler handler = new Handler();
    Toast toast;
    int songId = 0;
    /**
     * The favourite button's tag is always set to one of these two strings, and SetFavourite
     * compares against them with equals.
     */
    String favTag = "fav";
    String noFavTag = "no_fav";
    /**
     * Overwritten by isFavourite with the database's favourites list.
     */
    ArrayList<Song> songs = new ArrayList<>();
    /**
     * Filled by loadSongFiles with every mp3 found under external storage.
     */
    ArrayList<LyricFile> fileList = new ArrayList<>();


    /**
     * Must run after ButterKnife.bind because it touches bound views, and it starts the favourite
     * button in the not-favourite state for isFavourite to promote later.
     */
    private void initialize() {
        iv_search.setVisibility(View.GONE);

        btn_favourite.setImageResource(R.drawable.ic_favorite_blank);
        btn_favourite.setTag(noFavTag);

        toast = new Toast(this);
        helper = new MiscUtils(this);
        // song.getLyrics is called right away, so the activity needs this extra to start.
        song = getIntent().getParcelableExtra("SongList");
        lyrics = song.getLyrics();
        songId = song.getId();
        fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        lyricsDb = new MovieDatabase(this);
        favIconRes = R.drawable.ic_favorite;
        favBlankIconRes = R.drawable.ic_favorite_blank;
        // An empty player exists from the start so that play/pause and the lifecycle callbacks can
        // call isPlaying, pause or release before any file is loaded.
        mediaPlayer = new MediaPlayer();
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.clockwise_rotate_progress);
    }

    private void setupViews() {
        tv_header_name.setText(song.getTitle());
        tv_lyrics_display.setText(lyrics);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar sb, int progress, boolean fromUser) {
                // Only the value is stored here, so the player seeks once when the drag ends
                // rather than on every change.
                seekValue = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar sb) {
                // Stops the periodic updates while the user drags, so they don't move the thumb
                // under the finger.
                handler.removeCallbacks(seekRunnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar sb) {
                handler.removeCallbacks(seekRunnable);
                // Converts the percentage to milliseconds: seekValue 25 with duration 200000 gives
                // seekTo(50000).
                mediaPlayer.seekTo((seekValue * duration / 100));
                startSeekUpdates();
            }
        });
    }

    @OnClick(R.id.iv_play_pause)
    public void PlayPauseMusic() {
        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            iv_play.setImageResource(R.drawable.vac_pause);
            // Updates restart only when playback starts; the pause branch removes them.
            startSeekUpdates();
        } else {
            // pause throws IllegalStateException when the player's state does not allow it, so
            // that case is caught and the icon and updates still switch to the paused look.
            try {
                mediaPlayer.pause();
            } catch (IllegalStateException illegalStateException) {
                illegalStateException.printStackTrace();
            }
            iv_play.setImageResource(R.drawable.vac_play);
            handler.removeCallbacks(seekRunnable);
        }
    }

    @OnClick(R.id.btn_floating_favourite)
    public void SetFavourite() {
        try {
            // The tag, not the database, decides the direction: noFavTag adds the song with all
            // its fields and flips the tag, and favTag removes it by id and flips back.
            if (btn_favourite.getTag().equals(noFavTag)) {
                btn_favourite.setImageResource(favIconRes);
                lyricsDb.addFavourite(song.getId(), song.getMovieId(), song.getTitle(), song.getSinger(), song.getMusicBy(), song.getLyrics(), song.getMovieName(), song.getImage(), song.getLyricsBy(), song.getYear());
                btn_favourite.setTag(favTag);
                btn_favourite.setImageResource(favIconRes);

            } else if (btn_favourite.getTag().equals(favTag)) {
                lyricsDb.removeFavourite(song.getId());
                btn_favourite.setImageResource(favBlankIconRes);
                btn_favourite.setImageResource(favBlankIconRes);
                btn_favourite.setTag(noFavTag);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.btn_floating_share)
    public void SocialShare() {
        try {
            // Sends the lyrics as plain text through a chooser; any exception while building or
            // starting it shows the no_sharing_app toast instead.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET clears the started activity from the task when
            // the task is reset, so relaunching the app doesn't land back in the share screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            intent.putExtra(Intent.EXTRA_TEXT, lyrics);
            startActivity(Intent.createChooser(intent, "Share via"));
        } catch (Exception e) {
            e.printStackTrace();
            helper.showShortToast(getResources().getString(R.string.no_sharing_app));
        }
    }

    public void playSong(String songname, String path) {
        try {
            // A released player cannot be reused, so the old one is freed and a fresh one is
            // created before the new data source is set.
            mediaPlayer.release();
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(path);
            // prepare is synchronous, so the duration read a few lines below is valid for the new
            // file.
            mediaPlayer.prepare();
            // The auto-play preference decides whether playback starts now or waits for the play
            // button, and the icon is set to match.
            if (AppPreferences.isAutoPlay(this)) {
                mediaPlayer.start();
                iv_play.setImageResource(R.drawable.vac_pause);
            } else {
                iv_play.setImageResource(R.drawable.vac_play);
            }
            seekBar.setSecondaryProgress(0);
            tv_songname.setText(songname);
            duration = mediaPlayer.getDuration();
            iv_play.setVisibility(View.VISIBLE);
            // updateSeekBar moves the bar only if already playing, while startSeekUpdates begins
            // the periodic refresh in either case.
            updateSeekBar();
            startSeekUpdates();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Completion only resets the icon to play, so the next tap starts the track
                    // again through PlayPauseMusic.
                    iv_play.setImageResource(R.drawable.vac_play);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void playSavedSong() {
        // Path and name are looked up by the current song's id, and an empty path means nothing is
        // saved, so playback is skipped.
        String path = lyricsDb.getSongPath(songId);
        String songname = lyricsDb.getSongName(songId);
        if (!path.equals("")) {
            playSong(songname, path);
        }
    }

    /**
     * Scans the stored favourites for this song's id and, on a match, sets the filled icon and
     * favTag. It never sets the blank state, because initialize has already done that, and
     * onCreate ignores the returned value.
     */
    public Boolean isFavourite() {
        Boolean isFav = false;
        songs = lyricsDb.getFavourites();
        try {
            if (songs.size() != 0) {
                for (int i = 0; i < songs.size(); i++) {
                    if (songs.get(i).getId() == songId) {
                        isFav = true;
                        btn_favourite.setImageResource(favIconRes);
                        btn_favourite.setTag(favTag);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isFav;
    }

    // Collects mp3 files from external storage and up to four folder levels below it.
    public void loadSongFiles() {
        // Without permission, on Android M and later it requests READ_EXTERNAL_STORAGE with
        // request code 1, and onRequestPermissionsResult runs this method again once that is
        // granted. On older versions it does nothing.
        if (helper.hasStoragePermission(this)) {
            File extStore = new File(String.valueOf(Environment.getExternalStorageDirectory()));
            // Cleared first, so a rerun after the permission grant doesn't add duplicate entries.
            fileList.clear();
            try {
                // Each level adds the folder's mp3 files and then walks its subfolders. listFiles
                // returns null for plain files or unreadable folders, so .length throws there, and
                // the per-entry try blocks skip only that entry.
                if (extStore.listFiles(new Mp3Filter()).length > 0) {
                    for (File file : extStore.listFiles(new Mp3Filter())) {
                        LyricFile fl = new LyricFile();
                        fl.setName(file.getName().substring(0, file.getName().length()));
                        fl.setPath(file.getPath());
                        fileList.add(fl);
                    }
                }
                if (extStore.listFiles().length > 0) {
                    for (File f : extStore.listFiles()) {
                        try {
                            if (f.listFiles(new Mp3Filter()).length > 0) {
                                for (File file : f.listFiles(new Mp3Filter())) {
                                    LyricFile fl = new LyricFile();
                                    fl.setName(file.getName().substring(0, file.getName().length()));
                                    fl.setPath(file.getPath());
                                    fileList.add(fl);
                                }
                            }
                            if (f.listFiles().length > 0) {
                                for (File f1 : f.listFiles()) {
                                    try {
                                        if (f1.listFiles(new Mp3Filter()).length > 0) {
                                            for (File file : f1.listFiles(new Mp3Filter())) {
                                                LyricFile fl = new LyricFile();
                                                fl.setName(file.getName().substring(0, file.getName().length()));
                                                fl.setPath(file.getPath());
                                                fileList.add(fl);
                                            }
                                        }
                                        if (f1.listFiles().length > 0) {
                                            for (File f2 : f1.listFiles()) {
                                                try {
                                                    if (f2.listFiles(new Mp3Filter()).length > 0) {
                                                        for (File file : f2.listFiles(new Mp3Filter())) {
                                                            LyricFile fl = new LyricFile();
                                                            fl.setName(file.getName().substring(0, file.getName().length()));
                                                            fl.setPath(file.getPath());
                                                            fileList.add(fl);
                                                        }
                                                    }
                                                    if (f2.listFiles().length > 0) {
                                                        for (File f3 : f2.listFiles()) {
                                                            try {
                                                                // At this deepest level only mp3 files are collected
                                                                // and no further subfolders are walked.
                                                                if (f3.listFiles(new Mp3Filter()).length > 0) {
                                                                    for (File file : f3.listFiles(new Mp3Filter())) {
                                                                        LyricFile fl = new LyricFile();
                                                                        fl.setName(file.getName().substring(0, file.getName().length()));
                                                                        fl.setPath(file.getPath());
                                                                        fileList.add(fl);
                                                                    }
                                                                }
                                                            } catch (Exception e) {
                                                            }
                                                        }
                                                    }
                                                } catch (Exception e) {
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            } catch (Exception e) {
            }
            // Logs the scanned root and the number of files found.
            MiscUtils.logDebug("######", extStore.toString() + fileList.size());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 1);
        }
    }

    @OnClick(R.id.btn_floating_player)
    public void hideFloatingButton() {
        // Replaces the floating player button with the player bar, then anchors the share button
        // above that bar at the parent's right edge.
        btn_floating.setVisibility(View.GONE);
        ll_music_palyer.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ABOVE, R.id.ll_music_player);
        // ALIGN_PARENT_END exists only from API 17, so ALIGN_PARENT_RIGHT is always added as well
        // for older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
        }
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // setMargins takes pixels, so the 20 and 10 are not scaled by screen density.
        params.setMargins(0, 0, 20, 10);
        btn_share.setLayoutParams(params);
        // Opening the player bar also loads and plays the song saved for this song id, if there is
        // one.
        playSavedSong();
    }

    public void updateSeekBar() {
        if (mediaPlayer.isPlaying()) {
            // Position over duration as a float, times 100: 30000 ms of 120000 ms gives progress
            // 25.
            seekBar.setProgress((int) (((float) mediaPlayer.getCurrentPosition() / duration) * 100));
        }
    }

    public void startSeekUpdates() {
        // The first run comes after 20 ms, and seekRunnable then reposts itself, so a single call
        // keeps the bar refreshing until removeCallbacks.
        handler.postDelayed(seekRunnable, 20);
    }

    // Refreshes the seek bar every 20 ms while posted.
    private Runnable seekRunnable = new Runnable() {
        @Override
        public void run() {
            // Unlike updateSeekBar, this runs without an isPlaying check, so while paused it keeps
            // showing the paused position.
            seekBar.setProgress((int) (((float) mediaPlayer.getCurrentPosition() / duration) * 100));
            handler.postDelayed(this, 20);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 only logs the returned data URI here.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                MiscUtils.logDebug("#####", data.getData().toString());
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    class Mp3Filter implements FilenameFilter {
        @Override
        public boolean accept(File dir, String name) {
            // Matches only the all-lowercase or all-uppercase extension, so a name ending in
            // ".Mp3" is not collected.
            return (name.endsWith(".mp3") || name.endsWith(".MP3"));
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // A playing track is only paused and kept, while an idle player is released. Any
            // exception is swallowed so that back navigation always goes ahead.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            } else {
                mediaPlayer.release();
            }
            handler.removeCallbacks(seekRunnable);
        } catch (Exception e) {
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lyrics);
        ButterKnife.bind(this);
        initialize();
        setupViews();
        isFavourite();
    }

    @Override
    protected void onPause() {
        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            handler.removeCallbacks(seekRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Callbacks are removed before release so the runnable cannot query a released player.
        handler.removeCallbacks(seekRunnable);
        mediaPlayer.release();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // Requires exactly one granted result, matching the single permission requested in
            // loadSongFiles.
            if ((grantResults.length == 1) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                loadSongFiles();
            }
        }
    }

    @OnClick(R.id.iv_back_home)
    public void setBack() {
        // The fade animation is started just before leaving through onBackPressed.
        iv_back_home.startAnimation(fadeAnimation);
        onBackPressed();
    }

    @OnClick(R.id.btn_floating_whatsapp)
    public void whatsappShare() {
        try {
            Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
            whatsappIntent.setType("text/plain");
            whatsappIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            whatsappIntent.putExtra(Intent.EXTRA_TEXT, lyrics);
            whatsappIntent.setPackage("com.whatsapp");
            startActivity(whatsappIntent);
        } catch (Exception e) {
            e.printStackTrace();
            helper.showShortToast(getResources().getString(R.string.no_whatsapp_app));
        }

    }
}
