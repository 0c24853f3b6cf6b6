/*
 * Copies eleven values out of a ShapePathBuilder's untyped Object fields into typed final fields.
 */
package unnamed;

public final class ReportSettings
{
    public final String name;
    public final String title;
    public final String code;
    public final String description;
    public final Dimension owner;
    public final String url;
    public final Boolean visible;
    public final Boolean enabled;
    public final Boolean checked;
    public final Integer width;
    public final Integer height;
    
    /**
     * Each cast throws ClassCastException when the field holds another type, as it does for a
     * builder from the no-arg constructor, which fills these fields with arrays, Paths and other
     * graphics objects; fields left null, as by ShapePathBuilder(int), pass through as null.
     */
    public ReportSettings(final ShapePathBuilder builder) {
        this.name = (String)builder.edgeTreatments;
        this.title = (String)builder.edgeMatrices;
        this.code = (String)builder.cornerMatrices;
        this.description = (String)builder.point;
        this.owner = (Dimension)builder.edgePath;
        this.url = (String)builder.boundsPath;
        this.visible = (Boolean)builder.cornerTreatment;
        this.enabled = (Boolean)builder.coords;
        this.checked = (Boolean)builder.edgeCoords;
        this.width = (Integer)builder.cornerPath;
        this.height = (Integer)builder.clipPath;
    }
}
