// Members of unnamed.MultiCallbackHandler2 that serve copied library internals (RecyclerView layout-manager helper, ExoPlayer audio renderer, key store loader, release hook); kept as written, not built.
// from class header
public final class MultiCallbackHandler2 implements DialogCallback, SingleObserver, ActivityResultCallback,
        ResultListener4, ValueCallback, StreamConsumer {
// from onRelease
    @Override
    public void onRelease() {
        // Nothing to release.
    }
// from getLeftPadding
    @Override
    public int getLeftPadding() {
        return ((androidx.recyclerview.widget.a) target).getPaddingLeft();
    }
// from getInnerWidth
    @Override
    public int getInnerWidth() {
        androidx.recyclerview.widget.a target_txt = (androidx.recyclerview.widget.a) target;
        // For example, a w0 of 1080 with right padding 16 returns 1064.
        return target_txt.w0 - target_txt.getPaddingRight();
    }
// from getChildView
    @Override
    public View getChildView(int index) {
        return ((androidx.recyclerview.widget.a) target).F(index);
    }
// from getLeftInset
    @Override
    public int getLeftInset(View view) {
        ViewGroup.MarginLayoutParams lp = (LayoutParams) view.getLayoutParams();
        // Subtracting the left margin here and adding the right margin below makes the two insets
        // cover the child's margins.
        return androidx.recyclerview.widget.a.L(view) - lp.leftMargin;
    }
// from getRightInset
    @Override
    public int getRightInset(View view) {
        ViewGroup.MarginLayoutParams lp = (LayoutParams) view.getLayoutParams();
        return androidx.recyclerview.widget.a.O(view) + lp.rightMargin;
    }
// from reportAudioSinkError
    public void reportAudioSinkError(Exception e) {
        android.util.Log.d("MediaCodecAudioRenderer", "Audio sink error", e);
        PlayerHolder target_txt = ((AudioRendererHolder) target).audioSink;
        Handler handler = target_txt.handler;
        if (handler != null) {
            // The error is delivered on the handler's thread. With no handler, it is only logged.
            handler.post(new EventTask(target_txt, e, (byte) 7));
        }
    }
// from readStream
    @Override
    public void readStream(InputStream source) throws IOException {
        ((KeyStoreHolder) target).keyStore.load(source);
    }
