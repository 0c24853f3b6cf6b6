/*
 * Sets UK English on the TextToSpeech held in the host's primary field once the engine starts.
 * This is skipped when the status is -1, which is TextToSpeech.ERROR.
 */
package unnamed;

import android.speech.tts.TextToSpeech;

import java.util.Locale;

public final class TtsInitListener implements TextToSpeech.OnInitListener {
    public final TypedDelegate host;

    public TtsInitListener(TypedDelegate host) {
        this.host = host;
    }

    @Override
    public final void onInit(int status) {
        if (status != -1) {
            ((TextToSpeech) this.host.primary).setLanguage(Locale.UK);
        }
    }
}
