/*
 * Adapts an ImageDelegate to the vl1 interface for one image format chosen by kind: kind 1 sets
 * the delegate up for PNG and any other value sets it up for BMP. Each vl1 call is forwarded to
 * that delegate, and both branches of every kind switch do the same thing, while b does nothing.
 */
package unnamed;

public final class ImageReader2
    implements vl1 {

  public final byte kind;
public final ImageDelegate decoder;

// Kind 1 reads PNG images, any other kind BMP images.
public ImageReader2(byte kind) {
    this.kind = kind;
    switch (kind) {
        case 1:
            this.decoder = new ImageDelegate(35152, 2, "image/png");
            break;
        default:
            this.decoder = new ImageDelegate(16973, 2, "image/bmp");
            break;
    }
}


    private void releaseResources() {
    }

    private void closeResources() {
    }

    @Override
    public int a(SeekableInput input, TimeHolder positionHolder) {
        // Both branches return the delegate's result, so kind only matters at construction.
        switch (kind) {
            case 0:
                return decoder.a(input, positionHolder);
            default:
                return decoder.a(input, positionHolder);
        }
    }

    @Override
    public void b() {
        switch (kind) {
            case 0:
                break;
            default:
                break;
        }
    }

    @Override
    public boolean c(SeekableInput input) {
        switch (kind) {
            case 0:
                return decoder.c(input);
            default:
                return decoder.c(input);
        }
    }

    @Override
    public void d(long position, long timeUs) {
        switch (kind) {
            case 0:
                decoder.d(position, timeUs);
                break;
            default:
                decoder.d(position, timeUs);
                break;
        }
    }

    @Override
    public void f(Stream2 output) {
        switch (kind) {
            case 0:
                decoder.f(output);
                break;
            default:
                decoder.f(output);
                break;
        }
    }
}
