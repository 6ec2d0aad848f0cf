/*
 * Shows the lyrics of a Song passed in the launching intent, lets the user mark it as a favourite,
 * share the lyrics, and play a local audio file with a seek bar. onCreate binds views and then
 * calls initViews, setupSeekBar and loadFavouriteState in that order, because the later two read
 * currentSong, lyrics, favouriteStore and the icon ids that initViews sets. The favourite button's
 * tag ("fav" or "no_fav") is the state that SetFavourite toggles and that loadFavouriteState sets.
 * Playback starts from hideFloatingButton, which calls playLastSong and then playSong. While
 * playing, the seekBarUpdater runnable reposts itself on handler every 20 ms to move the bar, and
 * touch and lifecycle callbacks remove it.
 */
package com.RenraTo.HindiSongsLyrics.Activity;

import android.Manifest;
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

import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.HindiSongsLyrics.CustomClass.LyricsTextView;
import com.RenraTo.HindiSongsLyrics.CustomClass.PreferenceStore;
import com.RenraTo.HindiSongsLyrics.GetterSetter.ItemInfo;
import com.RenraTo.HindiSongsLyrics.GetterSetter.Song;
import com.RenraTo.HindiSongsLyrics.Utility.GeneralUtils;
import com.RenraTo.HindiSongsLyrics.base.BaseActivity;
import com.RenraTo.HindiSongsLyrics.database.DatabaseHelper;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;

public class LyricsActivity extends BaseActivity {

    @Bind(R.id.tv_lyrics_display)
    LyricsTextView tv_lyrics_display;
    @Bind(R.id.iv_search)
    ImageView iv_search;
    @Bind(R.id.tv_header_name)
    TextView tv_header_name;
    @Bind(R.id.iv_back_home)
    ImageView iv_back_home;
    @Bind(R.id.iv_play_pause)
    ImageView iv_play;
    @Bind(R.id.btn_floating_player)
    FloatingActionButton btn_floating;
    @Bind(R.id.btn_floating_share)
    FloatingActionButton btn_share;
    @Bind(R.id.btn_floating_favourite)
    FloatingActionButton btn_favourite;
    @Bind(R.id.tv_songname)
    TextView tv_songname;
    @Bind(R.id.seekbar)
    SeekBar seekBar;
    @Bind(R.id.iv_list)
    ImageView iv_list;
    @Bind(R.id.ll_music_player)
    LinearLayout ll_music_palyer;


    GeneralUtils utils;
    Toast toast;
    String lyrics;
    DatabaseHelper favouriteStore;
    /**
     * Drawable ids that SetFavourite and loadFavouriteState switch between; they are set in
     * initViews.
     */
    int favIconRes, blankFavIconRes;
    Song currentSong;
    /**
     * Track length in milliseconds, taken from the player in playSong; it stays 0 until a song is
     * prepared.
     */
    int duration;
    Animation fadeInAnimation, rotateAnimation;
    /**
     * Created during field initialisation, so its callbacks run on the thread that builds the
     * activity, where the seek bar can be updated.
     */
    Handler handler = new Handler();
    /**
     * Replaced by a fresh instance in playSong; every other method works on whichever instance is
     * current.
     */
    MediaPlayer player;
    int songId = 0;
    /**
     * Last progress value (0 to 100) reported by the seek bar; it is turned into a position only
     * when a drag ends.
     */
    int seekTarget;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lyrics);
        ButterKnife.bind(this);
        initViews();
        setupSeekBar();
        loadFavouriteState();
    }

    private void initViews() {

        iv_search.setVisibility(View.GONE);
        btn_favourite.setImageResource(R.drawable.ic_favorite_blank);
        // Starts every screen in the not-favourite state; loadFavouriteState switches to the
        // filled icon only when it finds a match.
        btn_favourite.setTag(noFavTag);

        toast = new Toast(LyricsActivity.this);
        utils = new GeneralUtils(LyricsActivity.this);
        // The caller must put a Song under the "SongList" extra, because the next line reads it
        // straight away.
        currentSong = getIntent().getParcelableExtra("SongList");
        lyrics = currentSong.getLyrics();
        songId = currentSong.getId();
        fadeInAnimation = AnimationUtils.loadAnimation(LyricsActivity.this, R.anim.fade_in);
        favouriteStore = new DatabaseHelper(this);
        favIconRes = R.drawable.ic_favorite;
        blankFavIconRes = R.drawable.ic_favorite_blank;
        // This player has no data source yet; it is released and replaced in playSong.
        player = new MediaPlayer();

        rotateAnimation = AnimationUtils.loadAnimation(LyricsActivity.this, R.anim.clockwise_rotate_progress);

    }
    /**
     * Also fills the header and lyrics text, so it must run after initViews has read currentSong
     * and lyrics.
     */
    private void setupSeekBar() {
        tv_header_name.setText(currentSong.getTitle());
        tv_lyrics_display.setText(lyrics);

        // Seek bar progress is a percentage of the track duration
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Also fires for setProgress calls from seekBarUpdater, so seekTarget follows
                // playback as well as the finger; it is only used in onStopTrackingTouch.
                seekTarget = i;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops the updater so its setProgress calls do not move the thumb while the user
                // drags it.
                handler.removeCallbacks(seekBarUpdater);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                handler.removeCallbacks(seekBarUpdater);
                // Turns the percentage into milliseconds, e.g. 25 * 200000 / 100 = 50000 ms; the
                // int product stays in range only while duration is below about 21,474,836 ms.
                player.seekTo(seekTarget*duration/100);
                scheduleSeekUpdate();
            }
        });

}

    @Override
    protected void onPause() {
        // After onBackPressed has released the player, isPlaying throws IllegalStateException, and
        // the catch absorbs it.
        try {
            if (player.isPlaying())
                player.pause();
            handler.removeCallbacks(seekBarUpdater);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }
    @Override
    public void onBackPressed() {
        try {
            // Releases the player before super.onBackPressed, so the activity finishes with
            // playback already stopped.
            if (player.isPlaying()) {
                player.pause();
            }
            player.release();
            handler.removeCallbacks(seekBarUpdater);
        } catch (Exception e) {

        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The updater is removed first so it cannot run against the released player.
        handler.removeCallbacks(seekBarUpdater);
        player.release();
        super.onDestroy();
    }


    @OnClick(R.id.iv_back_home)
    public void setBack(){
        iv_back_home.startAnimation(fadeInAnimation);
        onBackPressed();
    }
    @OnClick(R.id.iv_play_pause)
    public void PlayPauseMusic(){
        // The icon always shows the next action: the pause icon while playing and the play icon
        // while paused.
        if (!player.isPlaying()) {
            player.start();
            iv_play.setImageResource(R.drawable.vac_pause);
            // Restarts the 20 ms progress loop that the pause branch removes.
            scheduleSeekUpdate();
        } else {
            try {
                player.pause();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            iv_play.setImageResource(R.drawable.vac_play);
            handler.removeCallbacks(seekBarUpdater);
        }
    }
    @OnClick(R.id.btn_floating_favourite)
    public void SetFavourite(){
        try {
            // The button's tag, not the database, decides whether this click adds or removes the
            // favourite.
            if (btn_favourite.getTag().equals(noFavTag)) {
                btn_favourite.setImageResource(favIconRes);
                // Stores the whole song row, so the favourites list can show it later without this
                // intent.
                favouriteStore.addFavourite(currentSong.getId(), currentSong.getCategoryId(), currentSong.getTitle(), currentSong.getMovieName(), currentSong.getSingerName(), currentSong.getLyrics(), currentSong.getMusicDirector(), currentSong.getLyricist(), currentSong.getImageUrl(), currentSong.getReleaseYear());
                btn_favourite.setTag(favTag);
                btn_favourite.setImageResource(favIconRes);
            } else if (btn_favourite.getTag().equals(favTag)) {
                // Removal goes by song id only.
                favouriteStore.removeFavourite(currentSong.getId());
                btn_favourite.setImageResource(blankFavIconRes);
                btn_favourite.setImageResource(blankFavIconRes);
                btn_favourite.setTag(noFavTag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @OnClick(R.id.btn_floating_share)
    public void SocialShare(){
        try {
            // Sends the lyrics text to whatever app the user picks from the system chooser.
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            intent.putExtra(android.content.Intent.EXTRA_TEXT, lyrics);
            startActivity(Intent.createChooser(intent, "Share via"));
        } catch (Exception e) {
            e.printStackTrace();
            // Shows a short toast when starting the share throws.
            utils.showShortToast(getResources().getString(R.string.no_sharing_app));
        }
    }
    @OnClick(R.id.btn_floating_whatsapp)
    public void whatsappShare(){
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            intent.putExtra(Intent.EXTRA_TEXT, lyrics);
            // Limits the intent to that one package; if it is not installed, startActivity throws
            // ActivityNotFoundException and the catch shows the toast.
            intent.setPackage("com.whatsapp");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            utils.showShortToast(getResources().getString(R.string.no_whatsapp_app));
        }
    }
    /**
     * Releases the previous player first so only one instance holds audio resources. prepare() is
     * synchronous, so the file is decoded on the calling thread before duration is read.
     */
    public void playSong(String songName, String path) {
        try {
            player.release();
            player = new MediaPlayer();
            player.setDataSource(path);
            player.prepare();
            // The stored auto-play preference decides whether the song starts at once; the icon is
            // set to match either way.
            if (PreferenceStore.getAutoPlayFlag(this)) {
                player.start();
                iv_play.setImageResource(R.drawable.vac_pause);
            } else iv_play.setImageResource(R.drawable.vac_play);
            seekBar.setSecondaryProgress(0);
            tv_songname.setText(songName);
            // Read after prepare, when getDuration returns the track length used by the seek
            // arithmetic.
            duration = player.getDuration();
            iv_play.setVisibility(View.VISIBLE);
            // Sets the bar at once if playing, then starts the repeating updater whether or not
            // playback began.
            updateSeekBar();
            scheduleSeekUpdate();
            // On completion only the icon is reset; the updater keeps posting until something
            // removes it.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    iv_play.setImageResource(R.drawable.vac_play);
                }
            });
        } catch (IOException e) {
            // If setDataSource or prepare throws IOException, the new unprepared player stays in
            // place and the labels keep their old values.
            e.printStackTrace();
        }
    }

    public void playLastSong() {
        // Looks up the stored file path and title for this song's id; an empty path means nothing
        // is stored and nothing plays.
        String path = favouriteStore.getSongPath(songId);
        String name = favouriteStore.getSongName(songId);
        if (!path.equals("")) {
            playSong(name, path);
        }
    }
    /**
     * Tag values kept on btn_favourite to record its state.
     */
    String favTag = "fav";
    String noFavTag = "no_fav";
    ArrayList<Song> favouriteSongs=new ArrayList<>();

    /**
     * Compares each stored favourite's id with songId and turns the button to the filled state on
     * a match. It never resets it to blank, which relies on initViews having set that state. The
     * return value is true when a match was found.
     */
    public Boolean loadFavouriteState() {
        Boolean fav = false;
        favouriteSongs = favouriteStore.getFavouriteSongs();
        try {
            if (favouriteSongs.size() != 0) {
                for (int i = 0; i < favouriteSongs.size(); i++) {
                    if (favouriteSongs.get(i).getId() == songId) {
                        fav = true;
                        btn_favourite.setImageResource(favIconRes);
                        btn_favourite.setTag(favTag);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fav;
    }
    /**
     * Each entry holds the file name as its title and the full file path in its artist field.
     */
    ArrayList<ItemInfo>localSongs=new ArrayList<ItemInfo>();
    // Collects mp3 files from external storage and up to four folder levels below it
    public void scanSongs() {
        // Without permission, the else branch asks for READ_EXTERNAL_STORAGE;
        // onRequestPermissionsResult calls this method again once it is granted.
        if (utils.hasStoragePermission(this)) {
            final File folder = new File(String.valueOf(Environment.getExternalStorageDirectory()));
            // Cleared first so a repeat scan does not duplicate entries.
            localSongs.clear();
            try {
                // If the root listing returns null, the outer catch ends the scan with an empty
                // list.
                if (folder.listFiles(new Mp3FileFilter()).length > 0) {
                    for (File file : folder.listFiles(new Mp3FileFilter())) {
                        ItemInfo song= new ItemInfo();
                        // substring(0, length) keeps the whole name, so titles still end in
                        // ".mp3".
                        song.setTitle(file.getName().substring(0, (file.getName().length())));
                        song.setArtist(file.getPath());
                        localSongs.add(song);
                    }

                }
                if (folder.listFiles().length > 0) {
                    for (File file : folder.listFiles()) {
                        // For a plain file, listFiles returns null and .length throws
                        // NullPointerException. This catch skips that entry and goes on with its
                        // siblings, and each deeper level follows the same pattern.
                        try {
                            if (file.listFiles(new Mp3FileFilter()).length > 0) {
                                for (File sfile : file.listFiles(new Mp3FileFilter())) {
                                    ItemInfo song= new ItemInfo();
                                    song.setTitle(sfile.getName().substring(0, (sfile.getName().length())));
                                    song.setArtist(sfile.getPath());
                                    localSongs.add(song);
                                }

                            }
                            // An entry is searched for mp3 files first and then walked into, so
                            // mp3 files inside each folder are added before its subfolders are
                            // visited.
                            if (file.listFiles().length > 0) {
                                for (File sfile : file.listFiles()) {
                                    try {
                                        if (sfile.listFiles(new Mp3FileFilter()).length > 0) {
                                            for (File ssfile : sfile.listFiles(new Mp3FileFilter())) {
                                                ItemInfo song= new ItemInfo();
                                                song.setTitle(ssfile.getName().substring(0, (ssfile.getName().length())));
                                                song.setArtist(ssfile.getPath());
                                                localSongs.add(song);
                                            }

                                        }
                                        if (sfile.listFiles().length > 0) {
                                            for (File ssfile : sfile.listFiles()) {
                                                try {
                                                    if (ssfile.listFiles(new Mp3FileFilter()).length > 0) {
                                                        for (File sssfile : ssfile.listFiles(new Mp3FileFilter())) {
                                                            ItemInfo song= new ItemInfo();
                                                            song.setTitle(sssfile.getName().substring(0, (sssfile.getName().length())));
                                                            song.setArtist(sssfile.getPath());
                                                            localSongs.add(song);
                                                        }

                                                    }
                                                    if (ssfile.listFiles().length > 0) {
                                                        for (File sssfile : ssfile.listFiles()) {
                                                            try {
                                                                // At the deepest level only mp3 files are added; its
                                                                // subfolders are not entered.
                                                                if (sssfile.listFiles(new Mp3FileFilter()).length > 0) {
                                                                    for (File ssssfile : sssfile.listFiles(new Mp3FileFilter())) {
                                                                        ItemInfo song= new ItemInfo();
                                                                        song.setTitle(ssssfile.getName().substring(0, (ssssfile.getName().length())));
                                                                        song.setArtist(ssssfile.getPath());
                                                                        localSongs.add(song);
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

            // Logs the root path with the number of files found.
            GeneralUtils.logDebug("######",folder.toString() + localSongs.size()+"");
        } else {

              // Below API 23 nothing is requested and the scan simply does not happen.
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            }
        }
    }
    /**
     * Matches only names ending in ".mp3" or ".MP3", so ".Mp3" is missed. A folder whose name ends
     * that way also passes and is added as a song.
     */
    class Mp3FileFilter implements FilenameFilter {
        @Override
        public boolean accept(File dir, String name) {
            return (name.endsWith(".mp3") || name.endsWith(".MP3"));
        }
    }
    @OnClick(R.id.btn_floating_player)
    public void hideFloatingButton(){

        // Swaps the floating button for the player bar and then moves the share button to sit just
        // above that bar.
        btn_floating.setVisibility(View.GONE);
        ll_music_palyer.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.addRule(RelativeLayout.ABOVE, R.id.ll_music_player);
        // ALIGN_PARENT_END exists only from API 17, so older versions rely on the
        // ALIGN_PARENT_RIGHT rule added next.
        if (Build.VERSION.SDK_INT >= 17)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        // setMargins takes raw pixels: 20 on the right and 10 at the bottom, the same on every
        // screen density.
        layoutParams.setMargins(0, 0, 20, 10);
        btn_share.setLayoutParams(layoutParams);
        playLastSong();
    }
    /**
     * Progress is position / duration * 100 in float, truncated: 30000 / 120000 * 100 = 25. With
     * duration 0, the division gives NaN or Infinity, which the cast turns into 0 or
     * Integer.MAX_VALUE.
     */
    private Runnable seekBarUpdater = new Runnable() {
        @Override
        public void run() {
            seekBar.setProgress((int) (((float) player.getCurrentPosition() / duration) * 100));
            // Reposts itself, so it keeps running every 20 ms until handler.removeCallbacks is
            // called.
            handler.postDelayed(this, 20);
        }
    };
    /**
     * One-off update, applied only while playing, so a paused song keeps its current bar position.
     */
    public void updateSeekBar() {
        if (player.isPlaying()) {
            seekBar.setProgress((int) (((float) player.getCurrentPosition() / duration) * 100));
        }
    }
    /**
     * Starts the updater loop; each call adds another pending post of the same runnable, and
     * removeCallbacks clears all of them.
     */
    public void scheduleSeekUpdate() {
        handler.postDelayed(seekBarUpdater, 20);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 here is handled separately from the permission request, which arrives
        // through onRequestPermissionsResult.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                GeneralUtils.logDebug("#####", data.getData().toString());
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Rescans only when the single requested permission is granted; if it is denied, nothing
        // happens.
        if (requestCode == 1 && grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            scanSongs();
        }
    }
}
