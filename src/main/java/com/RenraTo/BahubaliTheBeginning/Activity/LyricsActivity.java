/*
 * Shows one song's lyrics with a favourite toggle, share actions and a small player for a local
 * mp3 linked to the song. onCreate binds the views, then initialize reads the Song from the
 * intent, setupViews fills the text and hooks the seek bar, and isFavourite syncs the button with
 * the database. The favourite state lives in the button's tag, which SetFavourite reads and flips.
 * To play, scanMusicFiles collects mp3 files, chooseSongFile stores the picked path under songId,
 * and playSongById reads it back for playSong. progressRunnable moves the seek bar every 20 ms on
 * the shared handler.
 */
package com.RenraTo.BahubaliTheBeginning.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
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

import com.RenraTo.BahubaliTheBeginning.Application.BaseActivity;
import com.RenraTo.BahubaliTheBeginning.CustomClass.AppPreferences;
import com.RenraTo.BahubaliTheBeginning.CustomClass.Custom_font_textview;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.Song;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.SongFile;
import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.BahubaliTheBeginning.Utility.AppUtils;
import com.RenraTo.BahubaliTheBeginning.database.DatabaseHelper;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;

public class LyricsActivity extends BaseActivity {

    /**
     * Bound fields are null until ButterKnife.bind runs in onCreate, so no method that touches
     * them can run earlier.
     */
    @Bind(R.id.tv_lyrics_display)
    Custom_font_textview tv_lyrics_display;

    @Bind(R.id.iv_search)
    ImageView iv_search;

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

    @Bind(R.id.btn_floating_favourite)
    FloatingActionButton btn_favourite;

    AppUtils appUtils;



    /**
     * Read from the intent in initialize; lyrics and songId are copied from it there and used by
     * sharing and database lookups.
     */
    Song song;
    String lyrics;
    Animation fadeInAnimation;

    DatabaseHelper favouriteDatabase;

    Toast toast;


    /**
     * Created on the thread that builds the activity, so progressRunnable runs on that thread and
     * may update the seek bar.
     */
    Handler handler = new Handler();

    int favIconRes;
    int unfavIconRes;

    /**
     * Last seek bar progress; onStopTrackingTouch treats it as a percentage of duration.
     */
    int seekTarget;

    /**
     * Track length in milliseconds taken from the prepared player in playSong; it stays 0 until a
     * song is prepared.
     */
    int duration;

    /**
     * Replaced by a new instance on every playSong call, so other methods must always read the
     * field and not keep an old reference.
     */
    MediaPlayer mediaPlayer;

    Animation rotateAnimation;

    /**
     * Key for both the favourites table and the stored song file path.
     */
    int songId = 0;

    /**
     * The only two tag values SetFavourite understands; any other tag makes a tap do nothing.
     */
    String favTag = "fav";
    String noFavTag = "no_fav";

    ArrayList<Song> favouriteSongs = new ArrayList<Song>();

    /**
     * Cleared at the start of each scan; its positions match the dialog items, so a tapped index
     * maps straight back to a file.
     */
    ArrayList<SongFile> songFiles =  new ArrayList<SongFile>();

    /**
     * Must run after ButterKnife.bind because it touches bound buttons, and before setupViews,
     * which reads song and lyrics. The favourite button starts unmarked here, and isFavourite
     * marks it only when a match is found.
     */
    private void initialize()
    {
        iv_search.setVisibility(View.GONE);
        btn_favourite.setImageResource(R.drawable.ic_favorite_blank);
        btn_favourite.setTag(noFavTag);
        toast = new Toast(LyricsActivity.this);
        appUtils = new AppUtils(LyricsActivity.this);
        // If the "SongList" extra is absent, song is null and the next line throws a
        // NullPointerException inside onCreate.
        song = (Song) getIntent().getParcelableExtra("SongList");
        lyrics = song.getLyrics();
        songId = song.getSongId();
        fadeInAnimation = AnimationUtils.loadAnimation(LyricsActivity.this, R.anim.fade_in);
        favouriteDatabase = new DatabaseHelper(this);
        favIconRes = R.drawable.ic_favorite;
        unfavIconRes = R.drawable.ic_favorite_blank;
        mediaPlayer = new MediaPlayer();
        rotateAnimation = AnimationUtils.loadAnimation(LyricsActivity.this, R.anim.clockwise_rotate_progress);


    }

    private void setupViews()
    {
        tv_header_name.setText(song.getTitle());
        tv_lyrics_display.setText(lyrics);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                    // Fires for user drags and for setProgress calls from progressRunnable alike;
                    // the value is only acted on when a drag ends.
                    seekTarget = i;

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops the update loop during a drag so the runnable does not pull the thumb back
                // to the playing position.
                handler.removeCallbacks(progressRunnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                handler.removeCallbacks(progressRunnable);
                // Converts percent to milliseconds, multiplying in int before dividing: at 40 on a
                // 200000 ms track, 40 * 200000 / 100 = 80000 ms.
                mediaPlayer.seekTo(seekTarget * duration / 100);
                // Callbacks were removed first, so restarting here leaves a single update chain.
                startProgressUpdates();
            }
        });
    }

    /**
     * Fades the back icon, then goes through onBackPressed, which pauses or releases the player
     * before the activity closes.
     */
    @OnClick(R.id.iv_back_home)
    public void setBack()
    {
        iv_back_home.startAnimation(fadeInAnimation);
        onBackPressed();
    }


    /**
     * With the unmarked tag, the whole song is written to the favourites table and the button is
     * marked; with the marked tag, the row is removed by song id and the icon reset. Any
     * exception, such as one from the database, is printed, and the tag changes only after the
     * database call returns.
     */
    @OnClick(R.id.btn_floating_favourite)
    public void SetFavourite()
    {
        try {
            if (btn_favourite.getTag().equals(noFavTag))
            {
                btn_favourite.setImageResource(favIconRes);
                favouriteDatabase.addFavourite(song.getSongId(), song.getMovieId(), song.getTitle(),
                        song.getArtist(), song.getMusic(),
                        song.getLyrics(), song.getLyricist(),
                        song.getImageUrl(), song.getAudioUrl(), song.getVideoUrl());
                btn_favourite.setTag(favTag);
                btn_favourite.setImageResource(favIconRes);
            }
            else if (btn_favourite.getTag().equals(favTag))
            {
                favouriteDatabase.removeFavourite(song.getSongId());
                btn_favourite.setImageResource(unfavIconRes);
                btn_favourite.setImageResource(unfavIconRes);
                btn_favourite.setTag(noFavTag);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Sends the lyrics as plain text through the system chooser; if startActivity throws, a short
     * toast reports that no sharing app is available.
     */
    @OnClick(R.id.btn_floating_share)
    public void SocialShare()
    {
        try {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, lyrics);
            startActivity(Intent.createChooser(sharingIntent, "Share via"));
        }
        catch (Exception e)
        {
            e.printStackTrace();
            appUtils.showShortToast(getResources().getString(R.string.no_sharing_app));
        }
    }

    /**
     * setPackage limits the intent to one app, so startActivity throws when that app is not
     * installed; the catch then shows the matching toast.
     */
    @OnClick(R.id.btn_floating_whatsapp)
    public void whatsappShare()
    {
        try {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, lyrics);
            sharingIntent.setPackage("com.whatsapp");
            startActivity(sharingIntent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            appUtils.showShortToast(getResources().getString(R.string.no_whatsapp_app));
        }


    }

    /**
     * Uses isPlaying to decide the direction. Starting restarts the seek bar updates, and pausing
     * stops them. If pause throws IllegalStateException, the icon still switches to play.
     */
    @OnClick(R.id.iv_play_pause)
    public void PlayPauseMusic()
    {
        if (!mediaPlayer.isPlaying())
        {
            mediaPlayer.start();
            iv_play.setImageResource(R.drawable.vac_pause);
            startProgressUpdates();
        }
        else
        {
            try {
                mediaPlayer.pause();
            }
            catch (IllegalStateException e)
            {
                e.printStackTrace();
            }
            iv_play.setImageResource(R.drawable.vac_play);
            handler.removeCallbacks(progressRunnable);
        }
    }


    /**
     * Releases the old player and builds a new one, because setDataSource is only accepted on a
     * fresh player. prepare blocks until the file is ready, then the autoplay preference decides
     * whether playback starts. duration is read only after prepare, because the length is unknown
     * before that. An IOException from setDataSource or prepare leaves the title, icon and
     * duration unchanged.
     */
    public void playSong(String songName, String path)
    {

        try
        {
            mediaPlayer.release();
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(path);

            mediaPlayer.prepare();
            if (AppPreferences.isAutoPlay(this))
            {
                mediaPlayer.start();
                iv_play.setImageResource(R.drawable.vac_pause);

            }
            else
            {
                iv_play.setImageResource(R.drawable.vac_play);
            }

            seekBar.setSecondaryProgress(0);

            tv_songname.setText(songName);

            duration = mediaPlayer.getDuration();
            iv_play.setVisibility(View.VISIBLE);
            // updateProgress moves the bar only if playback already started; the update loop below
            // runs whether or not autoplay started it.
            updateProgress();
            startProgressUpdates();


                // The listener is set on the new player only and just resets the icon; the update
                // loop keeps running after the track ends.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {

                        iv_play.setImageResource(R.drawable.vac_play);
                    }
                });

        }

        catch (IOException  ex)
        {
            ex.printStackTrace();
        }

    }


    /**
     * Plays whichever file was last stored for songId; when the stored path equals the empty
     * string, nothing plays and no message is shown.
     */
    public void playSongById()
    {
        String path = favouriteDatabase.getSongPath(songId);
        String name = favouriteDatabase.getSongName(songId);
        if (!path.equals(""))
        {
            playSong(name, path);
        }

    }


    /**
     * Reloads all favourites and marks the button if any has this songId; repeated matches have
     * the same effect. It never unmarks the button, so it relies on the unmarked default set in
     * initialize.
     */
    public Boolean isFavourite()
    {
        Boolean fav  = false;
        favouriteSongs = favouriteDatabase.getFavouriteSongs();
        try {

            if (favouriteSongs.size() != 0) {
                for (int i = 0; i < favouriteSongs.size(); i++) {
                    if (favouriteSongs.get(i).getSongId() == songId) {
                        fav = true;
                        btn_favourite.setImageResource(favIconRes);
                        btn_favourite.setTag(favTag);

                    }
                }

            }
        }

        catch (Exception ex)
        {
            ex.printStackTrace();
        }


        return  fav;
    }

    /**
     * Without storage permission it only asks for it on API 23 and later. Below that level, a
     * failed check does nothing.
     */
    @OnClick(R.id.iv_list)
    public void scanMusicFiles()
    {
        if (appUtils.hasStoragePermission(LyricsActivity.this))
        {
            File root = new File(Environment.getExternalStorageDirectory()+"");

            // Collects mp3 files from the storage root down to four folder levels
            songFiles.clear();
            try {
                // The mp3 listing runs twice per folder, once for the length check and once for
                // the loop. Files in a folder are added before files in its subfolders.
                if (root.listFiles(new Mp3FileFilter()).length > 0) {
                    for (File file : root.listFiles(new Mp3FileFilter())) {
                        SongFile songFile = new SongFile();

                        songFile.setName(file.getName());
                        songFile.setPath(file.getPath());

                        songFiles.add(songFile);


                    }

                }
                if (root.listFiles().length > 0) {
                    for (File file : root.listFiles()) {
                        try {
                            // listFiles returns null for a plain file or an unreadable folder, so
                            // .length throws here. The empty catch then skips only that entry, for
                            // example an mp3 lying directly in the storage root.
                            if (file.listFiles(new Mp3FileFilter()).length > 0) {
                                for (File mp3File : file.listFiles(new Mp3FileFilter())) {
                                    SongFile songFile = new SongFile();

                                    songFile.setName(mp3File.getName());
                                    songFile.setPath(mp3File.getPath());

                                    songFiles.add(songFile);


                                }


                            }
                            if (file.listFiles().length > 0) {
                                for (File subDir : file.listFiles()) {
                                    try {
                                        if (subDir.listFiles(new Mp3FileFilter()).length > 0) {
                                            for (File mp3File : subDir.listFiles(new Mp3FileFilter())) {
                                                SongFile songFile = new SongFile();

                                                songFile.setName(mp3File.getName());
                                                songFile.setPath(mp3File.getPath());

                                                songFiles.add(songFile);


                                            }

                                        }
                                        if (subDir.listFiles().length > 0) {
                                            for (File subSubDir : subDir.listFiles()) {
                                                try {
                                                    if (subSubDir.listFiles(new Mp3FileFilter()).length > 0) {
                                                        for (File mp3File : subSubDir.listFiles(new Mp3FileFilter())) {
                                                            SongFile songFile = new SongFile();

                                                            songFile.setName(mp3File.getName());
                                                            songFile.setPath(mp3File.getPath());

                                                            songFiles.add(songFile);


                                                        }

                                                    }
                                                    if (subSubDir.listFiles().length > 0) {
                                                        for (File deepestDir : subSubDir.listFiles()) {
                                                            try {
                                                                if (deepestDir.listFiles(new Mp3FileFilter()).length > 0) {
                                                                    for (File mp3File : deepestDir.listFiles(new Mp3FileFilter())) {
                                                                        SongFile songFile = new SongFile();

                                                                        songFile.setName(mp3File.getName());
                                                                        songFile.setPath(mp3File.getPath());

                                                                        songFiles.add(songFile);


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
            }
            catch (Exception e)
            {

            }
            AppUtils.logDebug("######",root.toString() + songFiles.size());
            chooseSongFile();
        }
        else
        {

            if (Build.VERSION.SDK_INT >= 23)
            {
                // Request code 1 is what onRequestPermissionsResult checks before it rescans.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        }
    }

    /**
     * Lists the scanned files by name. The one tapped becomes this song's file and is played.
     */
    private void chooseSongFile()
    {
        // With no files found, a toast is shown and no dialog opens.
        if (songFiles.size() == 0)
        {
            appUtils.showShortToast(getResources().getString(R.string.no_song_files));
            return;
        }
        final String[] names = new String[songFiles.size()];
        for (int i = 0; i < names.length; i++)
            names[i] = songFiles.get(i).getTitle();
        new AlertDialog.Builder(LyricsActivity.this).setItems(names, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Stores the chosen path under songId, then plays it through the same database
                // lookup the player button uses, so the choice persists.
                favouriteDatabase.insertSongFile(songId, songFiles.get(which).getPath(), names[which]);
                playSongById();
            }
        }).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Rescans only for request code 1 with exactly one result that was granted; a denial does
        // nothing.
        if (requestCode == 1 && grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {


            scanMusicFiles();
        }
    }

    /**
     * Swaps the floating button for the player bar, moves the share button above that bar, then
     * tries to play the stored file for this song.
     */
    @OnClick(R.id.btn_floating_player)
    public void hideFloatingButton()
    {
        btn_floating.setVisibility(View.GONE);
        ll_music_palyer.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);

        // Place the share button above the music player, aligned to the end
        params.addRule(RelativeLayout.ABOVE, R.id.ll_music_player);

        // ALIGN_PARENT_END exists from API 17, so it is added only there, while ALIGN_PARENT_RIGHT
        // is added on all versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
           params.addRule(RelativeLayout.ALIGN_PARENT_END);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        // LayoutParams margins are in pixels, so these spacings change in size with screen
        // density.
        params.setMargins(0, 0, 20,10);

        btn_share.setLayoutParams(params);

        playSongById();

    }


    /**
     * Accepts names ending in ".mp3" or ".MP3" only; a mixed case such as ".Mp3" is rejected.
     */
    class Mp3FileFilter implements FilenameFilter {

        @Override
        public boolean accept(File dir, String fileName) {
            return (fileName.endsWith(".mp3")||(fileName.endsWith(".MP3")));
        }
    }



    /**
     * Float division keeps the fraction: position 30000 of 120000 ms gives 0.25 * 100 = 25, where
     * int division would give 0.
     */
    public void updateProgress()
    {
        if (mediaPlayer.isPlaying())
        {
            seekBar.setProgress((int) (((float) mediaPlayer.getCurrentPosition() / duration) * 100));
        }
    }

    public void startProgressUpdates() {
        // The first update runs 20 ms later; progressRunnable then keeps posting itself.
        handler.postDelayed(progressRunnable, 20);

    }

    /**
     * Reposts itself every 20 ms until removeCallbacks, without checking playback. With duration
     * 0, position 0 gives NaN, cast to 0, and a positive position gives Infinity, cast to
     * Integer.MAX_VALUE.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            seekBar.setProgress((int) (((float) mediaPlayer.getCurrentPosition() / duration) * 100));
            handler.postDelayed(this, 20);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // For request code 1 with RESULT_OK, the returned data URI is logged; other results just
        // go on to super.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            AppUtils.logDebug("#####", data.getData().toString());
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Pauses a playing player and releases an idle one, then stops the update loop. Exceptions are
     * swallowed, so super.onBackPressed always runs and closes the activity.
     */
    @Override
    public void onBackPressed() {

        try {
            if (mediaPlayer.isPlaying())
            {
                mediaPlayer.pause();
            }
            else
            {
                mediaPlayer.release();
            }

            handler.removeCallbacks(progressRunnable);
        }
        catch (Exception ex)
        {

        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lyrics);
        // Binding must come before initialize, which touches the bound buttons.
        ButterKnife.bind(this);

        initialize();
        setupViews();
        // The returned flag is not used here; the call only syncs the button's icon and tag.
        isFavourite();

    }

    @Override
    protected void onPause() {

        // Pauses playback and stops the update loop when the activity leaves the foreground;
        // nothing resumes it, so the user must tap play again.
        try {
            if (mediaPlayer.isPlaying())
            {
                mediaPlayer.pause();
            }
            handler.removeCallbacks(progressRunnable);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops the update loop before releasing the player, so the runnable never reads the
        // position of a released player.
        handler.removeCallbacks(progressRunnable);
        mediaPlayer.release();
        super.onDestroy();
    }
}
