/*
 * One loader class serves four model types, chosen by kind: 0 takes byte arrays, 1 takes
 * data:image strings, 2 takes files, and any other value takes ModelKey objects. handles accepts a
 * model of that type, and buildLoadData wraps it in a RequestHolder with a matching key and a
 * fetcher built from loaderOptions.
 */
package unnamed;

import java.io.File;

public final class StreamModelLoader
implements ModelSourceLoader {
    public final byte kind;
    /**
     * Its real type depends on kind: Decoder2 for 0, TypedAction for 1, FileOpener for 2 and
     * HttpClient for any other value.
     */
    public final Object loaderOptions;

    public StreamModelLoader(Object loaderOptions, byte kind) {
        this.kind = kind;
        this.loaderOptions = loaderOptions;
    }

    public final boolean handles(Object object) {
        switch (this.kind) {
            default: {
                // The casts only check the type: a model of the wrong class throws
                // ClassCastException instead of returning false.
                object = (ModelKey)object;
                return true;
            }
            case 2: {
                object = (File)object;
                return true;
            }
            case 1: {
                return object.toString().startsWith("data:image");
            }
            case 0: 
        }
        object = (byte[])object;
        return true;
    }

    public final RequestHolder buildLoadData(Object object, int width, int height, LoadOptions options) {
        byte kind = this.kind;
        Object loaderOptions = this.loaderOptions;
        switch (kind) {
            default: {
                ModelKey modelKey = (ModelKey)object;
                return new RequestHolder(modelKey, new ModelKeyFetcher((HttpClient)loaderOptions, modelKey));
            }
            case 2: {
                File file = (File)object;
                return new RequestHolder(new ValueKey(file), new FileDataFetcher(file, (FileOpener)loaderOptions, (byte)0));
            }
            case 1: {
                return new RequestHolder(new ValueKey(object), new StreamDataFetcher(object.toString(), (TypedAction)loaderOptions));
            }
            case 0: 
        }
        byte[] bytes = (byte[])object;
        return new RequestHolder(new ValueKey(bytes), new StreamDataFetcher(bytes, (Decoder2)loaderOptions, (byte)1));
    }
}
