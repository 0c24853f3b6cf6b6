/*
 * Each sendMail call reads the SMTP settings afresh from AppGlobals.settingsMap and builds a new
 * JavaMail session. It then composes an HTML body with file attachments and sends it synchronously
 * with Transport.send, which blocks until the server answers or times out. The shorter overload
 * forwards fromName as both the sender name and the subject. lastResult is cleared at the start of
 * every send, and a MessagingException is both recorded in it and rethrown.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Sends the queued mails of MailWorker and MailService through the SMTP server of the settings'
 * Email section (sysparams 401 host, 402 port, 403 user, 404 password, 405 sending e-mail). lastResult holds the
 * outcome of the last sendMail: the server's answer, or the reason it failed.
 */
public final class MailSender {
    public final Context context;
    /**
     * Only a MessagingException or a successful send sets this. Other failures, such as a bad
     * port, leave it empty after the reset at the start.
     */
    public String lastResult = "";

    public MailSender(Context context) {
        this.context = context;
    }

    /** For callers whose mail has no sender name of its own: the text they pass as the name is the subject. */
    public final void sendMail(Branch branch, String[] to, String[] cc, String from, String fromName, String body, ArrayList<File> attachments) throws Exception {
        sendMail(branch, to, cc, from, fromName, fromName, body, attachments);
    }

    public final void sendMail(Branch branch, String[] to, String[] cc, String from, String fromName, String subject, String body, ArrayList<File> attachments) throws Exception {
        lastResult = "";
        String host = AppUtils.getString(AppGlobals.settingsMap, 401);
        String portText = AppUtils.getString(AppGlobals.settingsMap, 402);
        final String user = AppUtils.getString(AppGlobals.settingsMap, 403);
        final String password = AppUtils.getString(AppGlobals.settingsMap, 404);
        // An empty port means 25, and "587" gives 587. Non-numeric text throws
        // NumberFormatException before any mail work starts.
        int port = portText.trim().isEmpty() ? 25 : Integer.parseInt(portText.trim());

        // The sender falls back to the sending address of the settings, then to the branch's.
        String sender = from;
        if (sender == null || sender.isEmpty()) {
            sender = AppUtils.getString(AppGlobals.settingsMap, 405);
        }
        // The branch address is used only when both the argument and setting 405 are empty.
        if (sender.isEmpty() && branch != null && branch.email != null) {
            sender = branch.email;
        }

        Properties props = new Properties();
        props.put("mail.smtp.host", host);
        props.put("mail.smtp.port", String.valueOf(port));
        // Connection and read timeouts of 30 seconds make a dead server fail instead of blocking
        // indefinitely.
        props.put("mail.smtp.connectiontimeout", "30000");
        props.put("mail.smtp.timeout", "30000");
        Session session;
        // A configured user turns on authentication and STARTTLS. With no user, the session sends
        // unauthenticated.
        if (!user.isEmpty()) {
            props.put("mail.smtp.auth", "true");
            props.put("mail.smtp.starttls.enable", "true");
            session = Session.getInstance(props, new Authenticator() {
                @Override
                protected PasswordAuthentication getPasswordAuthentication() {
                    return new PasswordAuthentication(user, password);
                }
            });
        } else {
            session = Session.getInstance(props);
        }

        try {
            MimeMessage message = new MimeMessage(session);
            // This constructor can throw UnsupportedEncodingException, which is not a
            // MessagingException, so it propagates without setting lastResult.
            message.setFrom(new InternetAddress(sender, fromName));
            // Blank addresses are skipped and the rest are trimmed. to, cc and their entries must
            // not be null, or the loop throws.
            for (String address : to) {
                if (!address.trim().isEmpty()) {
                    message.addRecipient(Message.RecipientType.TO, new InternetAddress(address.trim()));
                }
            }
            for (String address : cc) {
                if (!address.trim().isEmpty()) {
                    message.addRecipient(Message.RecipientType.CC, new InternetAddress(address.trim()));
                }
            }
            message.setSubject(subject);
            message.setSentDate(new Date());

            Multipart content = new MimeMultipart();
            MimeBodyPart text = new MimeBodyPart();
            // The body is sent as HTML in UTF-8, so callers pass markup such as br tags rather
            // than plain newlines.
            text.setContent(body, "text/html; charset=utf-8");
            content.addBodyPart(text);
            // Each file becomes a separate attachment named after its file name. The list must not
            // be null, though it may be empty.
            for (File file : attachments) {
                MimeBodyPart part = new MimeBodyPart();
                part.setDataHandler(new DataHandler(new FileDataSource(file)));
                part.setFileName(file.getName());
                content.addBodyPart(part);
            }
            message.setContent(content);

            Transport.send(message);
            lastResult = "Email sent to " + String.join(",", to);
        } catch (MessagingException e) {
            Log.e("MailSender", "sendMail failed", e);
            // A null message is stored as an empty string. Rethrowing lets the caller see the
            // failure as well.
            lastResult = e.getMessage() == null ? "" : e.getMessage();
            throw e;
        }
    }
}
