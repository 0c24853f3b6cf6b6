/*
 * Builds a model loader for a context, picking the kind by the type byte fixed at construction.
 * Types 0 to 2 build an ni over this factory, and types 3 to 5 build a ContentLoader of kind 0 to
 * 2. Type 6 builds an ni fed by multi's Integer-to-AssetFileDescriptor loader, and any other value
 * an ni fed by its Integer-to-InputStream loader.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import java.io.InputStream;

public final class ContextModelLoaderFactory implements ComponentFactory {
    public final Context context;
    public final byte type;

    public ContextModelLoaderFactory(Context context, byte type) {
        this.type = type;
        this.context = context;
    }

    @Override
    public ModelLoader create(eh2 multi) {
        switch (type) {
            case 0:
                return new ni(context, this);
            case 1:
                return new ni(context, this);
            case 2:
                return new ni(context, this);
            case 3:
                return new ContentLoader(context, (byte) 0);
            case 4:
                return new ContentLoader(context, (byte) 1);
            case 5:
                return new ContentLoader(context, (byte) 2);
            case 6:
                return new ni(context, multi.c(Integer.class, AssetFileDescriptor.class));
            default:
                return new ni(context, multi.c(Integer.class, InputStream.class));
        }
    }
}
