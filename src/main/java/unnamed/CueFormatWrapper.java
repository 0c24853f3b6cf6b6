/*
 * Tracks an enabled flag, a mode byte and an untyped target that each role casts as it needs. The
 * animation callbacks drive an ActionBarContextView, and applyCueFormat rewrites a TrackFormat
 * through a CueParserFactory target. A static helper collects ids from a fixed allow-list.
 */
package unnamed;

import androidx.appcompat.widget.ActionBarContextView;

import java.util.ArrayList;

// Serves both as a visibility animation listener for ActionBarContextView and as a cue format transformer.
public final class CueFormatWrapper implements AnimStateListener {
   public static final int[] KNOWN_IDS = new int[]{8, 13, 11, 2, 0, 1, 7};
   public boolean enabled;
   public byte mode;
   public Object target;

   /**
    * This is a linear search of KNOWN_IDS. For example, 13 is found at index 1 and added once,
    * while 3 is not found, so index becomes -1 and the list is left unchanged.
    */
   public static final void addIfKnown(int id, ArrayList list) {
      int index = 0;

      while (true) {
         // The bound 7 must match the length of KNOWN_IDS.
         if (index >= 7) {
            index = -1;
            break;
         }

         if (KNOWN_IDS[index] == id) {
            break;
         }

         ++index;
      }

      if (index != -1 && !list.contains(id)) {
         list.add(id);
      }

   }

   @Override
   public final void onAnimationCancel() {
      // Here enabled marks a cancel, which onAnimationEnd checks so that it skips its work.
      this.enabled = true;
   }

   @Override
   public final void onAnimationStart() {
      ActionBarContextView.a((ActionBarContextView) this.target);
      this.enabled = false;
   }

   @Override
   public final void onAnimationEnd() {
      // The reset and the call with mode only run when no cancel came after the start.
      if (!this.enabled) {
         ActionBarContextView view = (ActionBarContextView) this.target;
         view.r0 = null;
         ActionBarContextView.b(view, this.mode);
      }

   }

   public TrackFormat applyCueFormat(TrackFormat format) {
      // A format is rewritten only when enabled and the factory accepts it; otherwise the same
      // object is returned.
      if (this.enabled && ((CueParserFactory) this.target).supportsFormat(format)) {
         TrackFormatBuilder builder = format.buildUpon();
         String codecs = format.codecs;
         builder.sampleMimeType = MimeTypeUtil.normalize("application/x-media3-cues");
         builder.cueBehavior = ((CueParserFactory) this.target).getCueBehavior(format);
         StringBuilder codecsBuilder = new StringBuilder();
         // The new codecs value is the old sample MIME type, followed by a space and the old
         // codecs if there were any. So "text/vtt" with no codecs gives "text/vtt".
         codecsBuilder.append(format.sampleMimeType);
         String suffix;
         if (codecs != null) {
            suffix = " ".concat(codecs);
         } else {
            suffix = "";
         }

         codecsBuilder.append(suffix);
         builder.codecs = codecsBuilder.toString();
         builder.subsampleOffsetUs = Long.MAX_VALUE;
         format = new TrackFormat(builder);
      }

      return format;
   }
}
