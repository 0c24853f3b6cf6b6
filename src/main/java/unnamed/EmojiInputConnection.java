/*
 * Wraps a TextView's InputConnection so that surrounding-text deletions go first to
 * AppWorker.deleteSpanAroundCursor. They reach the wrapped connection only when that call returns
 * false. When the EventQueue singleton exists and reports state 1, the constructor also writes the
 * emoji metadata version and a replaceAll flag of false into the editor's extras.
 */
package unnamed;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.TextView;

import java.nio.ByteBuffer;

public final class EmojiInputConnection extends InputConnectionWrapper {
  public final TextView targetView;

  public EmojiInputConnection(EditorInfo editorInfo, InputConnection inputConnection, TextView targetView) {
    // Passing false makes the wrapper non-mutable, so setTarget cannot swap the wrapped connection
    // later.
    super(inputConnection, false);
    this.targetView = targetView;
    if (EventQueue.instance != null) {
      EventQueue eventQueue = EventQueue.getInstance();
      if (eventQueue.getState() == 1) {
        // With no EditorInfo there are no extras to fill, so construction ends here with only the
        // target view set.
        if (editorInfo == null) {
          return;
        }
        if (editorInfo.extras == null) {
          editorInfo.extras = new Bundle();
        }
        SessionState state = eventQueue.state;
        state.getClass();
        BaseBundle extras = editorInfo.extras;
        MetadataReader reader = (MetadataReader) state.metadata.reader;
        // An offset of 0 marks the field as absent, and version 0 is written in that case.
        int offset = reader.offset(4);
        extras.putInt("android.support.text.emoji.emojiCompat_metadataVersion",
            offset != 0 ? ((ByteBuffer) reader.buffer).getInt(offset + reader.base) : 0);
        editorInfo.extras.putBoolean("android.support.text.emoji.emojiCompat_replaceAll", false);
      }
    }
  }

  @Override
  public boolean deleteSurroundingText(int count, int count2) {
    return AppWorker.deleteSpanAroundCursor(this, targetView.getEditableText(), count, count2, false)
        || super.deleteSurroundingText(count, count2);
  }

  @Override
  public boolean deleteSurroundingTextInCodePoints(int count, int count2) {
    // The final true makes the counts code points rather than UTF-16 units.
    return AppWorker.deleteSpanAroundCursor(this, targetView.getEditableText(), count, count2, true)
        || super.deleteSurroundingTextInCodePoints(count, count2);
  }
}
