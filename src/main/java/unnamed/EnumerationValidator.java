/*
 * Checks strings against a schema type's enumeration facets. On first use it builds a map from
 * each facet text to an EnumValue and stores it on the schema type under a lock. A string passes
 * only if it is a key in that map, and then goes on to the base validator. EnumValue objects must
 * have exactly the type's enum class.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public final class EnumerationValidator extends lm2 implements CallbackInterface {
    // Builds the text-to-value map once; falls back to plain values when no enum table can be read
    private final void buildEnumerationMapIfNeeded() {
        // The flag is read without a lock, so two threads may both build a map; the store below
        // checks the flag again under the lock.
        if (!schemaType.enumMapBuilt) {
            EnumEntry[] facetsValues = schemaType.enumEntries;
            if (facetsValues == null) {
                // With no facets, enumMap is never assigned here, so a null map makes validate
                // reject every text.
                schemaType.enumMapBuilt = true;
            } else {
                HashMap map = new HashMap(facetsValues.length);
                ArrayList list = new ArrayList(facetsValues.length + 1);
                HashMap map2 = new HashMap(facetsValues.length);
                for (EnumEntry entry : facetsValues) {
                    map2.put(entry.text, entry);
                }
                Class enumClass = ((DataType) schemaType.baseTypeRef.get()).getEnumClass();
                if (enumClass != null) {
                    try {
                        EnumTable table = (EnumTable) enumClass.getField("table").get(null);
                        for (EnumEntry entry : facetsValues) {
                            int index = entry.index;
                            // getClass() raises NullPointerException when the static field is
                            // null, and the catch turns that into the fallback.
                            table.getClass();
                            if (index >= 0) {
                                throw new NullPointerException();
                            }
                            map.put(entry.text, null);
                            while (list.size() <= index) {
                                list.add(null);
                            }
                            list.set(index, null);
                        }
                    } catch (Exception e) {
                        System.err.println("Something wrong: could not locate enum table for " + enumClass);
                        // Partial results are dropped and enumClass is cleared, so the branch
                        // below rebuilds with plain EnumValue objects.
                        map.clear();
                        list.clear();
                        enumClass = null;
                    }
                }
                if (enumClass == null) {
                    for (EnumEntry entry : facetsValues) {
                        int index = entry.index;
                        String text = entry.text;
                        EnumValue value = new EnumValue(text, index);
                        map.put(text, value);
                        // Pads with nulls so that set at a non-negative index stays in bounds:
                        // index 2 on an empty list adds three nulls.
                        while (list.size() <= index) {
                            list.add(null);
                        }
                        list.set(index, value);
                    }
                }
                synchronized (schemaType) {
                    if (!schemaType.enumMapBuilt) {
                        schemaType.enumMap = map;
                    }
                }
                synchronized (schemaType) {
                    schemaType.enumMapBuilt = true;
                }
            }
        }
    }

    @Override
    public final void checkEnumeration(EnumValue value) {
        Class enumClass = schemaType.getEnumClass();
        // Uses exact class equality, so a subclass counts as a mismatch; with no enum class, every
        // value goes on to text validation.
        if (enumClass == null || value.getClass().equals(enumClass)) {
            super.validate(value.text);
            return;
        }
        ValidationContext.reportTypeMismatch();
    }

    @Override
    public final void clearState() {
        cachedValue = null;
    }

    @Override
    public final void validate(String str) {
        String text = str;
        buildEnumerationMapIfNeeded();
        boolean notEnumerated = false;
        if ((schemaType.enumMap != null ? (EnumValue) schemaType.enumMap.get(text) : null) == null) {
            notEnumerated = true;
        }
        if (!notEnumerated) {
            super.validate(text);
        } else {
            // The arguments are the literal "string", the rejected text and the schema type in the
            // default format.
            ValidationContext.reportError("cvc-enumeration-valid", new Object[]{"string", text, TypeFormatter.format(schemaType, TypeFormatter.DEFAULT)});
        }
    }

    public EnumerationValidator(DataType options, boolean strict) {
        super(options, strict);
    }
}
