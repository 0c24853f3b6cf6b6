/*
 * Fills the accessibility node for a TextInputLayout's input from the entered text, hint, helper
 * text, placeholder, error and counter state. The results go into the node's text, hint, error,
 * max length and traversal order. d starts from the default node info, merges these values, and
 * then lets the delegate from layout.L add its own info. e does the same for events, after the
 * superclass has handled them.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

/**
 * The accessibility delegate for the views in the {@link TextInputLayout}. Responsible
 * for populating the accessibility info node with the text from the inner views.
 */
public final class TextInputLayoutAccessibilityDelegate
    extends h6 {

  public final TextInputLayout layout;

  public TextInputLayoutAccessibilityDelegate(TextInputLayout textInputLayout) {
    layout = textInputLayout;
  }

  @Override
  public void d(
      View host, NodeInfoWrapper info) {
    this.a.onInitializeAccessibilityNodeInfo(host, info.nodeInfo);

    EditText editText = layout.getEditText();
    CharSequence text = editText != null ? editText.getText() : null;
    CharSequence hint = layout.getHint();
    CharSequence helperText = layout.getHelperText();
    CharSequence errorText = layout.getError();
    CharSequence placeholderText = layout.getPlaceholderText();
    int maxCharLength = layout.getCounterMaxLength();
    CharSequence counterText = layout.getCounterOverflowDescription();

    boolean isEmpty = TextUtils.isEmpty(text);
    // Despite its name, showingText only records that a non-empty hint exists.
    boolean showingText = !TextUtils.isEmpty(hint);
    boolean isHintEnabled = layout.E1;

    boolean isError = !TextUtils.isEmpty(errorText);
    boolean errorShowing = isError || !TextUtils.isEmpty(counterText);
    String hintString = "";
    if (showingText) {
      hintString = hint.toString();
    }

    if (!TextUtils.isEmpty(helperText)) {
      CaptionIndicator indicatorViewController = layout.w0;
      // State 2: the helper text is the caption currently shown
      if (indicatorViewController.captionState == 2
          && indicatorViewController.helperTextView != null
          && !TextUtils.isEmpty(indicatorViewController.helperText)) {
        // Helper text joins the hint only while it is the shown caption; a hint "Email" with
        // helper "Required" gives "Email, Required".
        if (TextUtils.isEmpty(hintString)) {
          hintString = helperText.toString();
        } else {
          hintString = hintString + ", " + helperText;
        }
      }
    }

    ButtonBinding endLayout = layout.H;
    View endIconView = endLayout.iconView;
    // A visible end icon gets this field as its label and is visited before it; otherwise
    // traversal follows the end layout's anchor view.
    if (endIconView.getVisibility() == View.VISIBLE) {
      info.nodeInfo.setLabelFor(endIconView);
      info.nodeInfo.setTraversalAfter(endIconView);
    } else {
      info.nodeInfo.setTraversalAfter(endLayout.anchorView);
    }

    // Node text priority is the entered text, then the hint (with the placeholder appended when
    // the hint is disabled), then the placeholder alone.
    if (!isEmpty) {
      info.nodeInfo.setText(text);
    } else if (!TextUtils.isEmpty(hintString)) {
      info.nodeInfo.setText(hintString);

      if (!isHintEnabled && placeholderText != null) {
        info.nodeInfo.setText(hintString + ", " + placeholderText);
      }
    } else if (placeholderText != null) {
      info.nodeInfo.setText(placeholderText);
    }

    if (!TextUtils.isEmpty(hintString)) {


      info.nodeInfo.setHintText(hintString);

      // The hint counts as showing only while the field is empty.
      info.nodeInfo.setShowingHintText(isEmpty);
    }

    // The max length is reported only when the text length equals the counter limit exactly; with
    // a limit of 10, 10 characters report 10, but 9 characters report -1.
    if (text != null && text.length() == maxCharLength) {
      info.nodeInfo.setMaxTextLength(maxCharLength);
    } else {
      info.nodeInfo.setMaxTextLength(-1);
    }

    if (errorShowing) {
      // An error message takes precedence over the counter overflow description.
      info.nodeInfo.setError(isError ? errorText : counterText);
    }

    // Runs last, so this delegate can extend the node built above.
    layout.L.getDelegate().initializeNodeInfo(info);
  }

  @Override
  public void e(
      View host, AccessibilityEvent event) {
    super.e(host, event);

    layout.L.getDelegate().populateEvent(event);
  }
}
