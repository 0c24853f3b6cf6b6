/*
 * Serializable record of eight text fields, each starting as an empty string so none is null until
 * a caller assigns it.
 */
package unnamed;

import java.io.Serializable;

public final class TextRecord2 implements Serializable {
    public String textX;
    public String textY;
    public String textZ;
    public String textL;
    public String textM;
    public String textQ;
    public String textH;
    public String textC;

    public TextRecord2() {
        textX = "";
        textY = "";
        textZ = "";
        textL = "";
        textM = "";
        textQ = "";
        textH = "";
        textC = "";
    }
}
