/*
 * Shows a cycling list of media items on a secondary display. playAt picks an item by wrapping its
 * index, logs the play in the background, and routes the item by the URL's MIME type to loadVideo
 * or loadImage, which post tasks to the main thread; playUrl then drives the ExoPlayer built in
 * onCreate. applyBackground colours the root view either from a bitmap's average colour or from
 * settings. onCreate must run before playback because it inflates the views and creates the
 * player, and onStop releases the player.
 */
package unnamed;

import android.app.Presentation;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.solrinix.genservicedesk.R;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class MoviePresentation extends Presentation {
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    public ImageView imageView;

    public TextView infoView;

    public PlayerView playerView;

    public ExoPlayer player;

    public DisplayRecord movie;

    /**
     * Raw list; playAt casts each element to DeckMedia, so any other element fails there and only
     * clears loading.
     */
    public ArrayList items = new ArrayList();

    /**
     * Cleared whenever playAt cannot start an item or throws.
     */
    public boolean loading = false;

    public HubDatabase database;

    public LineActions settings;

    public final void playAt(int i)
    {

        try {

            // A hidden presentation or an empty list ends the cycle here, before the modulo below
            // could divide by zero.
            if (!this.isShowing() || items.isEmpty()) {
                this.loading = false;
                return;
            }

            if (this.infoView != null && this.infoView.getVisibility() == View.VISIBLE)
                this.infoView.setVisibility(View.GONE);


            // Wraps past the end: with 3 items, i = 7 selects index 1. A negative i gives a
            // negative index, whose get throws and lands in the outer catch.
            int index = i % items.size();

            DeckMedia item = ((DeckMedia) this.items.get(index));

            ActivityHolder holder = new ActivityHolder(this, index, (byte) 15);

            // Record the play event in the background
            Context context = this.getContext();
            // These values are read here, on the calling thread, before the log action is handed
            // to the io scheduler.
            String movieId = this.movie.id;
            String movieName = this.movie.name;
            String movieCode = this.movie.code;
            int itemId = item.mediaFileId;
            int groupId = item.campaignId;
            HubDatabase db = HubDatabase.getInstance(context);
            try {
                PlayLogAction action = new PlayLogAction(db, movieId, movieName, movieCode, itemId, groupId);
                // The insert runs on an io thread and its result is delivered on the main thread;
                // a failure while building or subscribing is rethrown and ends in the outer catch.
                Single.fromCallable(action).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new LambdaCallback((byte) 10));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }

            String extension = MimeTypeMap.getFileExtensionFromUrl(item.downloadUrl);
            String mimeType = null;
            if (extension != null)
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

            // A missing extension or an unknown MIME type falls through to the image path. The
            // image duration is at least 10, so 4 and 0 both become 10.
            if (mimeType != null && mimeType.toLowerCase().startsWith("video"))
                this.loadVideo(item.downloadUrl, holder);
            else
                this.loadImage(item.downloadUrl, Math.max(item.duration, 10), holder);

        }
        catch (Exception e)
        {
            // The exception is not rethrown; only loading is reset.
            e.fillInStackTrace();
            this.loading = false;
        }
    }

    public final void applyBackground(Bitmap bitmap)
    {

        try {

            View o = findViewById(R.id.main);

            if(o != null) {

                // Setting 750 empty or equal to Y in any case selects the bitmap-derived colour,
                // but only with a non-null bitmap; playUrl and loadVideo pass null, so they always
                // take the else branch.
                if ((AppUtils.getString(AppGlobals.settingsMap,750).isEmpty() || AppUtils.getString(AppGlobals.settingsMap,750).equalsIgnoreCase("Y")) && bitmap != null) {

                    int colorv = Color.BLACK;

                    try {
                        // Filtered scaling to a single pixel approximates the bitmap's average
                        // colour; if this fails, the background stays black.
                        Bitmap bmp = Bitmap.createScaledBitmap(bitmap, 1, 1, true);
                        colorv = bmp.getPixel(0, 0);
                        bmp.recycle();
                    } catch (Exception ex) {
                        Log.e("GENESIS-SYSTEMS", ex.getMessage());
                    }
                    o.setBackgroundColor(colorv);
                }
                else {
                    // Setting 751 wins when it parses to a colour; otherwise the app's
                    // colorBackground resource is used, with black as the last resort.
                    Integer color = AppUtils.parseColor(AppUtils.getString(AppGlobals.settingsMap,751));
                    if (color != null)
                    {
                        o.setBackgroundColor(color);
                    }
                    else {
                        try {
                            if(this.getContext() != null) {
                                o.setBackgroundColor(Color.valueOf(this.getContext().getColor(R.color.colorBackground)).toArgb());
                            }
                            else{
                                o.setBackgroundColor(Color.valueOf(Color.BLACK).toArgb());
                            }
                        }
                        catch(Exception e)
                        {
                            o.setBackgroundColor(Color.valueOf(Color.BLACK).toArgb());
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.fillInStackTrace();
        }
    }

    public final void loadImage(String path,int duration, ResultListener4 holder) {
        try {
            // Posting defers the work to the main looper even when called from it; only a failure
            // to post reaches holder.onFailure.
            new Handler(Looper.getMainLooper()).post(new PresentationTask(this, path, duration, holder,  (byte) 0));
        } catch (Exception e) {
            Log.e("MOVIE-ACTIVITY", "IMAGE:" + e.getMessage());
            e.fillInStackTrace();
            holder.onFailure(e);
        }
    }

    public final void playUrl(String url)
    {
        applyBackground(null);

        try {

            // Does nothing unless onCreate has created the player and its view and the
            // presentation is still showing.
            if (this.player != null && this.playerView != null && this.isShowing()) {
                MediaItem item = MediaItem.fromUri(url);

                this.player.setMediaItem(item);
                this.player.prepare();
                // Repeat mode 2 is Player.REPEAT_MODE_ALL, so a single video loops.
                this.player.setRepeatMode(2);
                this.player.seekToDefaultPosition();
                this.playerView.setVisibility(View.VISIBLE);
                this.player.setPlayWhenReady(true);
                if(this.imageView != null)
                {
                    this.imageView.setVisibility(View.GONE);
                }

            }

        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    public final void loadVideo(String path, ActivityHolder result) {
        applyBackground(null);
        try {
            // Same pattern as loadImage, but a failure to post goes to result.onError.
            new Handler(Looper.getMainLooper()).post(new TaskRunnable2(this,path,result,(byte) 13));
        } catch (Exception e) {
            Log.e("MOVIE-ACTIVITY", "VIDEO:"+ e.getMessage());
            e.fillInStackTrace();
            result.onError(e);
        }
    }

    @Override
    public final void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        try {

            Window window = getWindow();

            if (window != null) {
                // Full-screen and immersive flags are applied to the window before the layout is
                // set; a failure here is only logged.
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

                View decorView = window.getDecorView();

                decorView.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_FULLSCREEN |
                                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            }
        } catch (Exception e) {

            Log.e("GENESIS-SYSTEMS", e.getMessage());
        }



        // Outside any try, so a layout inflation failure propagates to the caller.
        setContentView(R.layout.activity_movie);

        try
        {
            // Database and settings are looked up only when not already assigned.
            if(this.database == null) {
                this.database = HubDatabase.getInstance(this.getContext());
            }
            if(this.settings == null) {
                this.settings = LineActions.getInstance(this.getContext());
            }

            this.imageView = findViewById(R.id.imgMain);

            this.playerView = findViewById(R.id.playerView);

            ExoPlayer.Builder builder = new ExoPlayer.Builder(this.getContext());


            this.player = builder.build();

            // The view lookups need the layout set above; any failure in this block dismisses the
            // presentation.
            this.playerView.setPlayer(this.player);
        }
        catch (Exception e)
        {
            Log.e("GENESIS-SYSTEMS", e.getMessage());
            this.dismiss();
        }

    }

    @Override
    public final void onStop() {
        super.onStop();
        try {
            // Stops, clears and releases the player; errors go to MultiRoleHandler.report instead
            // of propagating.
            if (this.player != null) {
                this.player.stop();
                this.player.clearMediaItems();
                this.player.release();
            }
        } catch (Exception e) {
            MultiRoleHandler.report(e);
        }
    }

    /**
     * Binds the presentation to the given display; the views and the player are created later, in
     * onCreate.
     */
    public MoviePresentation(Context context, Display display) {
        super(context,display);
        new ArrayList<>();
    }


}
