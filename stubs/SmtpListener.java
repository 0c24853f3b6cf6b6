// Stand-in for a mail server (not a real one): a small SMTP listener on 127.0.0.1 that accepts
// every mail the app sends (EHLO/HELO, optional AUTH, MAIL FROM, RCPT TO, DATA, RSET, NOOP, QUIT)
// and keeps each one as a numbered .eml file (envelope in X-Envelope-* headers) in DIR.
// It refuses RCPT TO addresses without an '@' (550), as a real server would.
// Start: java stubs/SmtpListener.java PORT DIR   (e.g. java stubs/SmtpListener.java 2525 target/mail)
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;

public class SmtpListener {
    static final AtomicInteger counter = new AtomicInteger();

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 2525;
        Path dir = Paths.get(args.length > 1 ? args[1] : "target/mail");
        Files.createDirectories(dir);
        try (ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"))) {
            System.out.println("smtp stub listening on 127.0.0.1:" + port + ", keeping mail in " + dir.toAbsolutePath());
            while (true) {
                Socket s = server.accept();
                new Thread(() -> serve(s, dir)).start();
            }
        }
    }

    static void serve(Socket s, Path dir) {
        try (s;
             BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
             Writer out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8)) {
            reply(out, "220 127.0.0.1 SMTP stand-in ready");
            String from = null;
            List<String> to = new ArrayList<>();
            String line;
            while ((line = in.readLine()) != null) {
                String cmd = line.length() >= 4 ? line.substring(0, 4).toUpperCase(Locale.ROOT) : line.toUpperCase(Locale.ROOT);
                switch (cmd) {
                    case "EHLO":
                        reply(out, "250-127.0.0.1\r\n250-AUTH PLAIN LOGIN\r\n250 8BITMIME");
                        break;
                    case "HELO":
                        reply(out, "250 127.0.0.1");
                        break;
                    case "AUTH":
                        String[] a = line.split(" ");
                        if (a.length >= 2 && a[1].equalsIgnoreCase("LOGIN")) {
                            reply(out, "334 VXNlcm5hbWU6");
                            in.readLine();
                            reply(out, "334 UGFzc3dvcmQ6");
                            in.readLine();
                        } else if (a.length == 2) {
                            reply(out, "334 ");
                            in.readLine();
                        }
                        // Accepts any AUTH without checking the answers, whereas a real SMTP
                        // server verifies the credentials and can refuse them.
                        reply(out, "235 2.7.0 Authentication successful");
                        break;
                    case "MAIL":
                        from = addr(line);
                        to.clear();
                        reply(out, "250 OK");
                        break;
                    case "RCPT":
                        String rcpt = addr(line);
                        // Checks only the address form: any address with at least one character
                        // before the '@' is taken. A real server may also refuse mailboxes it does
                        // not know.
                        if (rcpt.indexOf('@') <= 0) {
                            reply(out, "550 5.1.3 Bad recipient address syntax");
                        } else {
                            to.add(rcpt);
                            reply(out, "250 OK");
                        }
                        break;
                    case "DATA":
                        if (from == null || to.isEmpty()) {
                            reply(out, "503 5.5.1 Need MAIL and RCPT first");
                            break;
                        }
                        reply(out, "354 End data with <CR><LF>.<CR><LF>");
                        StringBuilder body = new StringBuilder();
                        body.append("X-Envelope-From: ").append(from).append("\r\n");
                        body.append("X-Envelope-To: ").append(String.join(", ", to)).append("\r\n");
                        String d;
                        while ((d = in.readLine()) != null && !d.equals(".")) {
                            body.append(d.startsWith("..") ? d.substring(1) : d).append("\r\n");
                        }
                        // Each accepted mail is only written to DIR. Unlike a real server, this
                        // one never delivers or relays it to the recipients.
                        Path f = dir.resolve(String.format("mail-%d-%03d.eml", System.currentTimeMillis(), counter.incrementAndGet()));
                        Files.write(f, body.toString().getBytes(StandardCharsets.UTF_8));
                        System.out.println("kept mail from " + from + " to " + to + " in " + f);
                        from = null;
                        to.clear();
                        reply(out, "250 OK queued as " + f.getFileName());
                        break;
                    case "RSET":
                        from = null;
                        to.clear();
                        reply(out, "250 OK");
                        break;
                    case "NOOP":
                        reply(out, "250 OK");
                        break;
                    case "QUIT":
                        reply(out, "221 Bye");
                        return;
                    default:
                        reply(out, "502 5.5.2 Command not recognised");
                }
            }
        } catch (IOException e) {
            System.out.println("connection ended: " + e.getMessage());
        }
    }

    static String addr(String line) {
        int i = line.indexOf(':');
        String a = i < 0 ? "" : line.substring(i + 1).trim();
        int sp = a.indexOf(' ');
        if (a.startsWith("<") && a.indexOf('>') > 0) {
            a = a.substring(1, a.indexOf('>'));
        } else if (sp > 0) {
            a = a.substring(0, sp);
        }
        return a;
    }

    static void reply(Writer out, String msg) throws IOException {
        out.write(msg + "\r\n");
        out.flush();
    }
}
