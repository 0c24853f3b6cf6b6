package unnamed;

/**
 * The printer's page for a print block: its dots per inch (width), the paper width in mm
 * (height), the characters a line (copies) and the print density, as the print session reads them.
 */
public class BlockInfo {
    public final int width;
    public final float height;
    public final int copies;
    public final int density;

    public BlockInfo(int width, float height, int copies, int density) {
        this.width = width;
        this.height = height;
        this.copies = copies;
        this.density = density;
    }
}
