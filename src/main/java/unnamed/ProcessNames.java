/*
 * Finds the current process name and caches it in a static field. On API 28 and later Application
 * supplies it; earlier it is read from /proc/<pid>/cmdline, with the pid cached too.
 */
package unnamed;

import android.app.Application;
import android.os.Build;
import android.os.StrictMode;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public abstract class ProcessNames {
    public static String processName;
    public static int processId;
    public static Boolean cachedFlag;

    public ProcessNames() {
    }

    public static String getProcessName() {
        // A null cache means not yet found or the last read failed, so a failure is retried on the
        // next call.
        if (processName != null)
        {
            return processName;
        }

        if (Build.VERSION.SDK_INT >= 28)
        {
            processName = Application.getProcessName();
            return processName;
        }

        int pid = processId;
        if (pid == 0)
        {
            pid = android.os.Process.myPid();
            processId = pid;
        }

        String currentProcessName = null;
        if (pid > 0)
        {
            BufferedReader reader = null;
            try
            {
                // Capacity is the pid's digit count plus 14, the combined length of "/proc/" and
                // "/cmdline"; pid 4321 gives 18, exactly "/proc/4321/cmdline".
                int f = String.valueOf(pid).length();
                f += 14;
                StringBuilder cmdlinePath = new StringBuilder(f);
                cmdlinePath.append("/proc/").append(pid).append("/cmdline");

                // Only opening the file needs the relaxed disk-read policy
                StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskReads();
                try
                {
                    reader = new BufferedReader(new FileReader(cmdlinePath.toString()));
                }
                finally {
                    // Restored in finally so the relaxed policy is not left on the thread even
                    // when opening fails.
                    StrictMode.setThreadPolicy(oldPolicy);
                }

                String cmdline = reader.readLine();
                Preconditions2.checkNotNull(cmdline);

                // trim() strips characters at or below U+0020 at both ends, which removes trailing
                // NUL terminators and spaces.
                currentProcessName = cmdline.trim();
            }
            catch (IOException e) {
            }
            finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        // After an IOException the name is still null, and that null is stored and returned.
        processName = currentProcessName;
        return processName;
    }
}
