package za.co.melsania.genesissystems.services;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.tools.ToolProvider;

/**
 * Runs one of the plain-Java listeners of stubs/ (SmtpListener, PrinterListener) inside the test's
 * process: compiles stubs/NAME.java, starts its main(port, dir) on a daemon thread on a free port,
 * and answers that port once the listener accepts connections.
 */
public final class StubListener {

    private StubListener() {
    }

    public static int start(String name, Path dir) throws Exception {
        Path classes = Paths.get("target", "stub-classes");
        Files.createDirectories(classes);
        Files.createDirectories(dir);
        if (ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", classes.toString(), Paths.get("stubs", name + ".java").toString()) != 0) {
            throw new IllegalStateException("stubs/" + name + ".java does not compile");
        }
        int port;
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        URLClassLoader loader = new URLClassLoader(new URL[]{classes.toUri().toURL()}, ClassLoader.getPlatformClassLoader());
        Method main = loader.loadClass(name).getMethod("main", String[].class);
        String[] args = {String.valueOf(port), dir.toString()};
        Thread thread = new Thread(() -> {
            try {
                main.invoke(null, (Object) args);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, name);
        thread.setDaemon(true);
        thread.start();
        for (int i = 0; i < 200; i++) {
            try (Socket socket = new Socket("127.0.0.1", port)) {
                return port;
            } catch (IOException e) {
                Thread.sleep(25);
            }
        }
        throw new IllegalStateException(name + " did not start on port " + port);
    }

    /** A port on this machine where nothing listens. */
    public static int closedPort() throws IOException {
        try (ServerSocket probe = new ServerSocket(0)) {
            return probe.getLocalPort();
        }
    }
}
