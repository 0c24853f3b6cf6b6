// Stand-in for a network (raw TCP / port 9100 style) receipt printer (not a real printer): listens
// on 127.0.0.1 and keeps every byte a connection sends, one numbered .bin file per connection in
// DIR (the ESC/POS commands as the app rendered them). It answers nothing, as a raw printer port
// that is only written to; a status request (DLE EOT n) gets one byte 0x12 (online, no error).
// Start: java stubs/PrinterListener.java PORT DIR   (e.g. java stubs/PrinterListener.java 9100 target/printer)
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.concurrent.atomic.AtomicInteger;

public class PrinterListener {
    static final AtomicInteger counter = new AtomicInteger();

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 9100;
        Path dir = Paths.get(args.length > 1 ? args[1] : "target/printer");
        Files.createDirectories(dir);
        try (ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"))) {
            System.out.println("printer stub listening on 127.0.0.1:" + port + ", keeping jobs in " + dir.toAbsolutePath());
            while (true) {
                Socket s = server.accept();
                new Thread(() -> serve(s, dir)).start();
            }
        }
    }

    static void serve(Socket s, Path dir) {
        ByteArrayOutputStream got = new ByteArrayOutputStream();
        try (s; InputStream in = s.getInputStream(); OutputStream out = s.getOutputStream()) {
            byte[] buf = new byte[4096];
            int n;
            int prev2 = -1, prev1 = -1;
            while ((n = in.read(buf)) > 0) {
                got.write(buf, 0, n);
                for (int i = 0; i < n; i++) {
                    int b = buf[i] & 0xff;
                    if (prev2 == 0x10 && prev1 == 0x04) {
                        out.write(0x12);
                        out.flush();
                    }
                    prev2 = prev1;
                    prev1 = b;
                }
            }
        } catch (IOException e) {
            System.out.println("connection ended: " + e.getMessage());
        }
        if (got.size() > 0) {
            try {
                Path f = dir.resolve(String.format("job-%d-%03d.bin", System.currentTimeMillis(), counter.incrementAndGet()));
                Files.write(f, got.toByteArray());
                System.out.println("kept " + got.size() + " bytes in " + f);
            } catch (IOException e) {
                System.out.println("could not keep job: " + e.getMessage());
            }
        }
    }
}
