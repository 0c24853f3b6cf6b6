/*
 * Holds a page size as a width and a height; A4 is 595 by 842, the A4 sheet size in PostScript
 * points. clone and duplicate both go through copyInstance.
 */
package unnamed;

public final class PageRectangle implements Cloneable
{
    public static final PageRectangle A4;
    public final float width;
    public final float height;
    
    public PageRectangle(final float width, final float height) {
        this.width = width;
        this.height = height;
    }
    
    public PageRectangle duplicate() {
        return this.copyInstance();
    }
    
    public final PageRectangle copyInstance() {
        try {
            // The class implements Cloneable, so super.clone does not throw here; the copy's
            // fields are the same two floats, and since they are final the copy cannot diverge
            // from the original.
            return (PageRectangle)super.clone();
        }
        catch (CloneNotSupportedException ex) {
            return null;
        }
    }
    
    @Override
    public final Object clone() {
        return this.copyInstance();
    }
    
    @Override
    public final String toString() {
        return "Rectangle: " + this.width + "" + this.height;
    }
    
    static {
        A4 = new PageRectangle(595.0f, 842.0f);
    }
}
