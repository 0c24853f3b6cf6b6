/*
 * Serves several roles, chosen by constructor, over shared loosely typed fields. It can act as a
 * MediaClock that defers to an adopted renderer clock or to its own PlaybackClock. It can hold a
 * receiver and a Handler bound to a CaptureActivity, which release tears down. It can also collect
 * key/value pairs through pendingKey. What params, activeClock and pendingKey hold depends on
 * which constructor ran.
 */
package unnamed;

import android.os.Handler;

import com.journeyapps.barcodescanner.CaptureActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class PlayerMediaClock implements MediaClock {
    public final Object source;
    public Object params, activeClock, pendingKey;
    public boolean released, collecting;

    public void syncRenderer(final Renderer renderer) {
        try {
            final MediaClock mediaClock = renderer.getMediaClock();
            // Only one renderer clock may be adopted. A second, different clock throws
            // ErrorWrapper, and offering the same clock again does nothing.
            if (mediaClock != null && mediaClock != activeClock) {
                if (activeClock != null)
                    throw new ErrorWrapper(2, new IllegalStateException("Multiple renderer media clocks enabled."), 1000);
                // The clock's renderer is kept in params, and the source clock's current rate is
                // pushed into the clock.
                activeClock = mediaClock;
                params = renderer;
                ((AdjustableClock) mediaClock).setPlaybackParameters(((PlaybackClock) source).rate);
            }
        } catch (Throwable thrown) {
            // sneakyThrow rethrows the caught throwable unchanged, checked or not, without this
            // method declaring it.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void setPlaybackParameters(PlaybackParameters params) {
        if (activeClock != null) {
            ((MediaClock) activeClock).setPlaybackParameters(params);
            // params here is the parameter, which shadows the field, so the source clock receives
            // the value the active clock reports back, not the one requested.
            params = ((MediaClock) activeClock).getPlaybackParameters();
        }
        ((PlaybackClock) source).setPlaybackRate(params);
    }

    @Override
    public PlaybackParameters getPlaybackParameters() {
        return activeClock != null ? ((MediaClock) activeClock).getPlaybackParameters() : ((PlaybackClock) source).rate;
    }

    @Override
    public long getPositionUs() {
        // When released is true the source's elapsed time is used; otherwise activeClock must
        // already be set.
        return released ? ((PlaybackClock) source).getElapsedTime() : ((MediaClock) activeClock).getPositionUs();
    }

    @Override
    public boolean isEnded() {
        return !released && ((MediaClock) activeClock).isEnded();
    }

    public PlayerMediaClock(ConfigSource source) {
        pendingKey = source;
        this.source = new PlaybackClock();
        ((PlaybackClock) this.source).rate = PlaybackParameters.DEFAULT;
        released = true;
    }

    public PlayerMediaClock(final PlayerMediaClock parent) {
        source = parent;
        released = false;
        collecting = false;
    }

    public PlayerMediaClock(final PlayerMediaClock parent, final boolean collecting) {
        source = parent;
        released = true;
        this.collecting = collecting;
    }

    public PlayerMediaClock(final CaptureActivity captureActivity, final CaptureOptions captureOptions) {
        released = false;
        source = captureActivity;
        activeClock = captureOptions;
        pendingKey = new AppEventReceiver(this, (byte) 7);
        params = new Handler();
    }

    public void release() {
        ((Handler) params).removeCallbacksAndMessages(null);
        // The receiver is unregistered only while released is true, and clearing the flag makes a
        // second release skip it. The Handler is cleared on every call.
        if (released) {
            ((CaptureActivity) source).unregisterReceiver((AppEventReceiver) pendingKey);
            released = false;
        }
    }

    public void putPending(final Object value) {
        // A key must be placed in pendingKey before each call, because it is used up here.
        final String key = (String) pendingKey;
        Objects.requireNonNull(key);
        pendingKey = null;
        if (collecting)
            putMultiValue(key, value);
        else {
            Map<String, Object> paramMap = (Map) params;
            if (paramMap == null) {
                paramMap = new LinkedHashMap<>();
                params = paramMap;
            }
            paramMap.put(key, value);
        }
    }

    public void putMultiValue(final String key, final Object value) {
        Map<String, Object> paramMap = (Map) params;
        if (paramMap == null) {
            paramMap = new LinkedHashMap<>();
            params = paramMap;
            paramMap.put(key, value);
        } else {
            // The put replaces first and the old value is merged back: putting a=1 and then a=2
            // gives a=[1, 2], and a=3 then gives [1, 2, 3].
            final Object existing = paramMap.put(key, value);
            if (existing != null) {
                if (existing instanceof List) {
                    ((List<Object>) existing).add(value);
                    ((Map<String, Object>) params).put(key, existing);
                } else {
                    List<Object> objectList = new ArrayList<>();
                    objectList.add(existing);
                    objectList.add(value);
                    ((Map<String, Object>) params).put(key, objectList);
                }
            }
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
