/*
 * Opens one asset by path from an AssetManager and hands it to a LoadCallback. With sourceType 0
 * it is an AssetFileDescriptor; with any other value it is an InputStream. handle opens the asset
 * and stores the result in data, run later closes whatever handle stored, and getDataClass reports
 * the matching type.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public final class AssetDataFetcher implements Task2
{

    @Override
    public final Class getDataClass()
    {
        switch (sourceType)
        {
        case 0:
            return AssetFileDescriptor.class;
        default:
            return InputStream.class;
        }
    }

    @Override
    public final void cancel()
    {
    }

    @Override
    public final void run()
    {
        // There is nothing to close when handle was never called or opening failed.
        Object current = data;
        if (current == null)
        {
            return;
        }
        try
        {
            switch (sourceType)
            {
            case 0:
                ((AssetFileDescriptor) current).close();
                break;
            default:
                ((InputStream) current).close();
                break;
            }
        }
        catch (IOException ioexception)
        {
            // Failures while closing are ignored.
        }
    }

    @Override
    public final void handle(LoadPriority priority, LoadCallback callback)
    {
        try
        {
            Object loaded;
            switch (sourceType)
            {
            case 0:
                loaded = assetManager.openFd(assetPath);
                break;
            default:
                loaded = assetManager.open(assetPath);
                break;
            }
            // Stored before the callback runs, so run can close it even if the callback throws.
            data = loaded;
            callback.onDataReady(loaded);
        }
        catch (IOException e)
        {
            // Level 3 is Log.DEBUG. The failure still reaches the callback whether or not logging
            // is enabled.
            if (Log.isLoggable("AssetPathFetcher", 3))
            {
                Log.d("AssetPathFetcher", "Failed to load data from asset manager", e);
            }
            callback.onLoadFailed(e);
        }
    }

    @Override
    public final int getPriority()
    {
        return 1;
    }

    public Object data;
    /**
     * In all three methods, 0 selects the file-descriptor path and any other value selects the
     * stream path.
     */
    public final byte sourceType;
    public final AssetManager assetManager;
    public final String assetPath;

    public AssetDataFetcher(AssetManager assetManager1, String s, byte byte0)
    {
        sourceType = byte0;
        assetManager = assetManager1;
        assetPath = s;
    }
}
