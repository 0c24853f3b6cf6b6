package unnamed;

import java.io.File;
import java.util.ArrayList;

/**
 * A tty driver of /proc/tty/drivers whose type is "serial" (ActionDispatcher.loadSerialDrivers):
 * its device root, such as /dev/ttyS, and the device files under /dev that belong to it.
 */
public final class SerialDriver {
    public final String root;
    public ArrayList<File> devices;

    public SerialDriver(String root) {
        this.root = root;
    }

    /** The /dev files whose path starts with the root (/dev/ttyS0, /dev/ttyS1, ...), read once. */
    public ArrayList<File> getDevices() {
        if (devices == null) {
            devices = new ArrayList<>();
            File[] files = new File("/dev").listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.getAbsolutePath().startsWith(root)) {
                        devices.add(file);
                    }
                }
            }
        }
        return devices;
    }
}
