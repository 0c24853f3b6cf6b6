package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;

/**
 * An ESC/POS text session on a printer connection: the printer's page (dots per inch, paper
 * width in mm, characters a line, density) and its command state. writeText resets the printer,
 * selects the code page, sends the text line by line in the printer's charset and feeds the
 * paper by the given millimetres.
 */
public final class PrinterSession {
    public final BaseConnection connection;
    public final int dpi;
    public final float widthMM;
    public final int charsPerLine;
    public final int density;
    public final CharsetSpec charset;
    public final PrinterCommands state;

    public PrinterSession(BaseConnection connection, int dpi, float widthMM, int charsPerLine, CharsetSpec charset, int density) {
        this.connection = connection;
        this.dpi = dpi;
        this.widthMM = widthMM;
        this.charsPerLine = charsPerLine;
        this.charset = charset;
        this.density = density;
        this.state = new PrinterCommands(connection, charset);
    }

    public void writeText(int mmFeedPaper, String text) throws ProcessException, PrinterStateException, PrinterTimeoutException, PrinterFormatException {
        if (text == null) {
            throw new PrinterStateException("No text to print");
        }
        if (!this.connection.isConnected()) {
            this.connection.duplicate();
        }
        Charset cs = Charset.forName(this.charset.name);
        CharsetEncoder encoder = cs.newEncoder();
        this.connection.append(PrinterCommands.INIT);
        this.connection.append(this.charset.command());
        for (String line : text.split("\n", -1)) {
            if (!encoder.canEncode(line)) {
                throw new PrinterTimeoutException("Text can't be encoded in " + this.charset.name);
            }
            this.connection.append(line.getBytes(cs));
            this.connection.append(new byte[] {0x0A});
        }
        // ESC J n feeds n dots; the millimetres are turned into dots at the printer's dpi
        int dots = Math.round(mmFeedPaper * this.dpi / 25.4f);
        while (dots > 0) {
            int step = Math.min(dots, 255);
            this.connection.append(new byte[] {0x1B, 0x4A, (byte) step});
            dots -= step;
        }
        this.connection.flush();
    }
}
