/*
 * Holds one shared tracker for the document types table, under a fixed group name.
 */
package unnamed;

public interface DocumentTypeConstants extends AnyTypeSchema {

    public static final DefaultTracker docTypeGroup = new DefaultTracker(TableNames.docTypes, "group6eb6doctype");
}
