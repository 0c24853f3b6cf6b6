// Members of unnamed.MultiCallbackHandler that serve copied library internals (ExoPlayer WebVTT decoder, RecyclerView layout-manager bounds callbacks, androidx.profileinstaller diagnostics, a service-context helper); kept as written, not built.

// from MultiCallbackHandler(byte) (default branch)
            default:
                this.target = new ByteHolder();
                break;

// from onStart
    @Override
    public void onStart() {
        byte typeId = this.typeId;
    }

// from onRenderStarted (its @Override; PdfRendererView.StatusCallBack 2.1.1 has no such callback)
    @Override

// from measureTopGap
    /**
     * Moves the child's top edge up by its top margin: 100 from P with a topMargin of 8 gives 92.
     */
    @Override
    public int measureTopGap(View view) {
        ItemLayoutParams layoutParams = (ItemLayoutParams) view.getLayoutParams();
        return androidx.recyclerview.widget.a.P(view) - ((ViewGroup.MarginLayoutParams) layoutParams).topMargin;
    }

// from getTopPadding
    @Override
    public int getTopPadding() {
        return ((androidx.recyclerview.widget.a) this.target).getPaddingTop();
    }

// from onProfileDiagnostic
    @Override
    public void onProfileDiagnostic() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

// from onProfileInstallResult
    /**
     * Codes 6, 7 and 8 are logged as errors with obj cast to Throwable, so for them obj must be a
     * Throwable or null. Other codes ignore obj, and unlisted codes such as 9 log an empty string.
     * The code is always passed on to the receiver's setResultCode.
     */
    @Override
    public void onProfileInstallResult(int i, Object obj) {
        String str;
        switch (i) {
            case 1:
                str = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                str = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                str = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                str = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                str = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                str = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                str = "";
                break;
        }
        if (i == 6 || i == 7 || i == 8) {
            Log.e("ProfileInstaller", str, (Throwable) obj);
        } else {
            Log.d("ProfileInstaller", str);
        }
        ((ProfileInstallReceiver) this.target).setResultCode(i);
    }

// from onRenderSuccess (its @Override; see onRenderStarted)
    @Override

// from getBottomPadding
    /**
     * x0 minus the bottom padding: 1920 and 48 give 1872.
     */
    @Override
    public int getBottomPadding() {
        androidx.recyclerview.widget.a layoutManager = (androidx.recyclerview.widget.a) this.target;
        return layoutManager.x0 - layoutManager.getPaddingBottom();
    }

// from getLength
    /**
     * A fixed length of 2, the same for every typeId.
     */
    @Override
    public int getLength() {
        return 2;
    }

// from measureBottomGap
    /**
     * Moves the bottom edge down by the bottom margin: 300 from J with a bottomMargin of 8 gives
     * 308.
     */
    @Override
    public int measureBottomGap(View view) {
        ItemLayoutParams layoutParams = (ItemLayoutParams) view.getLayoutParams();
        return androidx.recyclerview.widget.a.J(view) + ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin;
    }

// from createHelper
    /**
     * The target must be a ServiceContext; each call builds a new ServiceHub.
     */
    public ServiceHub createHelper() {
        return new ServiceHub((ServiceContext) this.target);
    }

// from feed
    @Override
    public void feed(byte[] bArr, int i, int i2, ParseOptions parseOptions, Acceptor acceptor) {
        SubtitleCue cue;
        ByteHolder byteHolder = (ByteHolder) this.target;
        // The limit is set to the end offset i+i2 before the position moves to i, so bytesLeft()
        // counts only this slice. With i=16 and i2=40, 40 bytes remain.
        byteHolder.reset(bArr, i2 + i);
        byteHolder.setPosition(i);
        ArrayList arrayList = new ArrayList();
        while (byteHolder.bytesLeft() > 0) {
            // A top-level header needs 8 bytes; fewer left fails this check instead of reading
            // past the slice.
            Preconditions3.checkArgument("Incomplete Mp4Webvtt Top Level box header found.", byteHolder.bytesLeft() >= 8);
            int m = byteHolder.readInt();
            // Only cue boxes are parsed; all other boxes are skipped.
            if (byteHolder.readInt() == 1987343459) {
                // Child boxes fill the rest of the cue box: a size of 40 leaves 32 bytes for
                // children.
                int i3 = m - 8;
                CharSequence charSequence2 = null;
                CueBuilder cueBuilder = null;
                while (i3 > 0) {
                    // Each child needs its own full 8-byte header inside the remaining bytes.
                    Preconditions3.checkArgument("Incomplete vtt cue box header found.", i3 >= 8);
                    int m2 = byteHolder.readInt();
                    int m3 = byteHolder.readInt();
                    i3 -= 8;
                    // The payload length excludes the child's 8-byte header, so a child of size 20
                    // carries 12 bytes. They are decoded as UTF-8, then skipped so the position
                    // lands on the next child.
                    int i4 = m2 - 8;
                    byte[] bArr2 = byteHolder.data;
                    int i5 = byteHolder.position;
                    String str = AudioUtils.defaultText;
                    String str2 = new String(bArr2, i5, i4, StandardCharsets.UTF_8);
                    byteHolder.skipBytes(i4);
                    i3 -= i4;
                    // One child type carries cue settings and another carries cue text; any other
                    // child is read and ignored. A later child of the same type replaces an
                    // earlier one.
                    if (m3 == 1937011815) {
                        VttCueInfoBuilder infoBuilder = new VttCueInfoBuilder();
                        VttCueParser.parseSettings(str2, infoBuilder);
                        cueBuilder = infoBuilder.toBuilder();
                    } else if (m3 == 1885436268) {
                        charSequence2 = VttCueParser.parseText(null, str2.trim(), Collections.emptyList());
                    }
                }
                // A cue with no text child gets empty text, never null.
                if (charSequence2 == null) {
                    charSequence2 = "";
                }
                // With settings, the parsed text replaces the builder's text and the bitmap is
                // cleared. Without settings, a default builder holding only the text is used.
                if (cueBuilder != null) {
                    cueBuilder.text = charSequence2;
                    cueBuilder.bitmap = null;
                    cue = cueBuilder.build();
                } else {
                    Pattern pattern = VttCueParser.headerPattern;
                    VttCueInfoBuilder infoBuilder2 = new VttCueInfoBuilder();
                    infoBuilder2.text = charSequence2;
                    cue = infoBuilder2.toBuilder().build();
                }
                arrayList.add(cue);
            } else {
                // Other boxes are skipped by their size minus the 8 header bytes already read.
                byteHolder.skipBytes(m - 8);
            }
        }
        // Both time values passed to the group are Long.MIN_VALUE + 1.
        acceptor.accept(new CueGroup(-9223372036854775807L, -9223372036854775807L, arrayList));
    }

// from getChildAt
    @Override
    public View getChildAt(int i) {
        return ((androidx.recyclerview.widget.a) this.target).F(i);
    }

// from the class header (as written)
public final class MultiCallbackHandler implements ResultListener4, ActivityResultCallback, DialogCallback, ByteDecoder, SingleObserver, LoadListener, StatusListener, ResponseCallback {

// from the imports
import androidx.profileinstaller.ProfileInstallReceiver;
