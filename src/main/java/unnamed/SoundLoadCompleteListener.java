/*
 * Reacts when a SoundPool sample finishes loading, with kind choosing the action. Kind 0 records
 * the loaded sample for a DialogHost and plays it. Any other kind plays the stored sound ID on a
 * stored pool, logs whether playback started, and schedules a follow-up action.
 */
package unnamed;

import android.media.SoundPool;
import android.os.Handler;
import android.util.Log;

public final class SoundLoadCompleteListener implements SoundPool.OnLoadCompleteListener {
    public final byte kind;
    public final Object target;
    public final int soundId;

    public SoundLoadCompleteListener(Object host, int soundId, byte kind) {
        this.kind = kind;
        this.target = host;
        this.soundId = soundId;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        byte kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                DialogHost host = (DialogHost) target;
                // Status 0 is SoundPool's success code; failed loads are ignored.
                if (status == 0) {
                    // Maps this listener's soundId to the pool's sample ID so later lookups can
                    // reuse the loaded sample.
                    host.soundIds.put(this.soundId, sampleId);
                    soundPool.play(sampleId, 1f, 1f, 1, 0, 1f);
                }
                break;
            default:
                SoundPool player = (SoundPool) target;
                int soundId = this.soundId;
                if (status == 0) {
                    try {
                        // Plays the stored soundId, not the sampleId just loaded. play returns a
                        // nonzero stream ID when it starts, hence the check.
                        int played = player.play(soundId, 1.0f, 1.0f,
                                1, 0, 1.0f);
                        if (played <= 0) {
                            Log.e("NORTHWIND-APP", "Sound NOT Played");
                        } else {
                            Log.i("NORTHWIND-APP", "Sound Played");
                        }

                        // Runs DeferredUiAction with kind 11 on this thread's looper after 5000
                        // ms. Any exception from playing or posting is swallowed.
                        new Handler().postDelayed(new DeferredUiAction(player, (byte) 11), 5000);
                    } catch (Exception ignored) {
                    }
                }
                break;
        }
    }
}
