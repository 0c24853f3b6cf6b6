/*
 * Resolves a storage object for a context when called, choosing it by the mode byte. Mode 0 builds
 * the File for a DataStore preferences file under the application's files directory. Any other
 * mode opens the SharedPreferences named by the source string.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

public final class DataStoreFileProvider extends BaseProvider implements Action {

    public final byte mode;
    public final Context context;
    public final Object source;


    public DataStoreFileProvider(Context context, Object objectSource, byte mode) {

        super(0);

        this.mode = mode;

        this.context = context;
        source = objectSource;
    }

    @Override public final Object call() {

        byte mode = this.mode;

        Object src = this.source;
        Context context = this.context;


        switch (mode) {
            case 0:
                // For a name "settings" the result is the files directory plus
                // datastore/settings.preferences_pb.
                DataStoreName source = (DataStoreName) src;

                String sourceFilePath = source.name;

                sourceFilePath = sourceFilePath.concat(".preferences_pb");

                Context appContext = context.getApplicationContext();

                return new File(appContext.getFilesDir(), "datastore/".concat(sourceFilePath));
            default:
                // A mode value of 0 here is Context.MODE_PRIVATE, and source must be a String in
                // this branch.
                SharedPreferences preferences = context.getSharedPreferences((String) src, 0);

                return preferences;
        }
    }
}
