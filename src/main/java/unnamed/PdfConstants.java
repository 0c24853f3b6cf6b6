/*
 * Holds one shared PdfFont instance, created when the interface initialises.
 */
package unnamed;

public interface PdfConstants {

    PdfFont defaultCodec = new PdfFont((byte) 22);

}
