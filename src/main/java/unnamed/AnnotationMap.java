/*
 * Stores annotations in a HashMap that getAnnotation reads by annotation class and size counts,
 * treating a missing map as empty. merge combines two maps into a new kind 1 instance in which
 * primary wins on the same annotation type; kind 1 instances print their map, other kinds print
 * the default Object text.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.util.Collection;
import java.util.HashMap;

public final class AnnotationMap implements Annotations {
    public static final t20 DEFAULT = new t20((byte) 1);

    public final byte kind;
    public HashMap annotations;

    public AnnotationMap(byte kind) {
        this.kind = kind;
        // kind 1 starts without a map
        switch (kind) {
            case 1:
                return;
            default:
                this.annotations = new HashMap();
                return;
        }
    }

    /**
     * Takes the given map as is, with kind 1; a null map gives an instance that reports size 0 and
     * finds no annotation.
     */
    public AnnotationMap(HashMap annotations) {
        this.kind = 1;
        this.annotations = annotations;
    }

    public AnnotationMap(en3 source) {
        this.kind = 2;
        this.annotations = new HashMap();
    }

    /**
     * Super simple mechanism for merging annotations: just adds annotations from
     * primary, overriding ones from secondary that have same types.
     */
    public static AnnotationMap merge(AnnotationMap primary, AnnotationMap secondary) {
        // When one side has no annotations, the other argument itself is returned, unchanged and
        // possibly null, so no new instance is built.
        if (primary == null || primary.annotations == null || primary.annotations.isEmpty()) {
            return secondary;
        }
        if (secondary == null || secondary.annotations == null || secondary.annotations.isEmpty()) {
            return primary;
        }
        // Both sides hold entries here; e.g. secondary {A:a1, B:b1} and primary {A:a2} give {A:a2,
        // B:b1}, since a later put replaces an earlier one under the same key.
        HashMap combined = new HashMap();
        // start with secondary annotations
        for (Annotation annotation : (Collection<Annotation>) secondary.annotations.values()) {
            combined.put(annotation.annotationType(), annotation);
        }
        // and "override" with primary ones
        for (Annotation annotation : (Collection<Annotation>) primary.annotations.values()) {
            combined.put(annotation.annotationType(), annotation);
        }
        return new AnnotationMap(combined);
    }

    @Override
    public Annotation getAnnotation(Class acls) {
        if (annotations == null)
            return null;
        return (Annotation) annotations.get(acls);
    }

    @Override
    public int size() {
        return annotations == null ? 0 : annotations.size();
    }

    @Override
    public String toString() {
        switch (kind) {
            case 1:
                return annotations == null ? "[null]" : annotations.toString();
            default:
                return super.toString();
        }
    }
}
