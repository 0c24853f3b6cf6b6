/*
 * Recomputes a colour from three HSV seek bars whenever the user drags one of them, paints the
 * preview view with it and writes the colour's RGB value into the text field.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.widget.SeekBar;

import com.google.android.material.textfield.TextInputEditText;

public final class ColorPickerListener implements SeekBar.OnSeekBarChangeListener {

    public final SeekBar hueBar;
    public final SeekBar saturationBar;
    public final SeekBar valueBar;
    public final View colorPreview;
    /**
     * One-element array shared by reference, so other code holding it sees the flag set while the
     * text is being rewritten.
     */
    public final boolean[] updating;
    public final TextInputEditText assistProvider;

    public ColorPickerListener(SeekBar hueBar, SeekBar saturationBar, SeekBar valueBar, View colorPreview, boolean[] updating, TextInputEditText assistProvider) {
        this.hueBar = hueBar;
        this.saturationBar = saturationBar;
        this.valueBar = valueBar;
        this.colorPreview = colorPreview;
        this.updating = updating;
        this.assistProvider = assistProvider;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Calls with fromUser false are ignored, so code that moves the bars itself triggers no
        // recompute.
        if (fromUser) {
            // Hue progress is used directly as degrees, saturation and value as percentages; e.g.
            // 120, 100, 100 gives opaque green 0xFF00FF00.
            float hue = this.hueBar.getProgress();
            float saturation = (float) this.saturationBar.getProgress() / 100.0f;
            float value = (float) this.valueBar.getProgress() / 100.0f;
            int color = Color.HSVToColor(new float[]{hue, saturation, value});
            this.colorPreview.setBackgroundColor(color);
            boolean[] zArr = this.updating;
            zArr[0] = true;
            // Masking with 0xffffff drops the alpha byte, leaving only the RGB part.
            Object[] args = {Integer.valueOf(color & 0xffffff)};
            this.assistProvider.setText(String.format("", args));
            zArr[0] = false;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
