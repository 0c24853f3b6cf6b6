/*
 * Holds two lists that are used in two ways. As form fields, addEncoded appends a percent-encoded
 * name and value at matching indexes. As a property list, writeTo reads encodedValues as
 * SettableProperty entries and replays buffered tokens into each of them. Static helpers copy a
 * property list with a new config and build labels for unwrapped properties.
 */
package unnamed;

import java.util.ArrayList;

public final class FormBuilder {

    public final ArrayList encodedNames;
    public final ArrayList encodedValues;

    /**
     * Each kind value gives the same result: two new, empty lists.
     */
    public FormBuilder(byte kind) {
        switch (kind) {
            case 1:
                encodedNames = new ArrayList<>();
                encodedValues = new ArrayList<>();
                return;
            default:
                encodedNames = new ArrayList<>();
                encodedValues = new ArrayList<>();
                return;
        }
    }

    public FormBuilder(ArrayList encodedNames, ArrayList encodedValues) {
        this.encodedNames = encodedNames;
        this.encodedValues = encodedValues;
    }

    /**
     * Keeps positions: null entries stay null at the same index, so the copy has the same size and
     * order as the input.
     */
    public static ArrayList copyWithContext(ArrayList properties, PropertyConfig config) {
        ArrayList copies = new ArrayList<>(properties.size());
        int size = properties.size();
        int i = 0;
        while (i < size) {
            Object item = properties.get(i);
            i++;
            SettableProperty property = (SettableProperty) item;
            if (property == null) {
                copies.add(null);
                continue;
            }
            copies.add(property.withConfig(config));
        }
        return copies;
    }

    public void addEncoded(String name, String value) {
        // Name and value go through the same percentEncode call with the same character set, so
        // the two lists stay aligned by index.
        String encodedName = RequestContext.percentEncode(name, 0, 0, " !\"#$&'()+,/:;<=>?@[\\]^`{|}~", false, false, false, false, 91);
        encodedNames.add(encodedName);
        String encodedValue = RequestContext.percentEncode(value, 0, 0, " !\"#$&'()+,/:;<=>?@[\\]^`{|}~", false, false, false, false, 91);
        encodedValues.add(encodedValue);
    }

    public void writeTo(JsonParser2 parser, ReadContext context, Object bean, TokenRecorder buffered) {
        // In this method encodedValues must hold SettableProperty objects; any other element fails
        // the cast below.
        ArrayList properties = this.encodedValues;
        int size = properties.size();
        int i = 0;
        while (i < size) {
            Object item = properties.get(i);
            i++;
            SettableProperty property = (SettableProperty) item;
            // Each property reads from a fresh parser over the buffered tokens
            RecordedParser recorded = buffered.asParser(parser.readConstraints());
            // Moves onto the first recorded token before the property reads.
            recorded.nextToken();
            property.write(recorded, context, bean);
        }
    }

    public static PropertyLabel createUnwrapped(int index) {
        // The label text joins the index with "@JsonUnwrapped/" through concatInt.
        return new PropertyLabel(MiscUtils.concatInt(index, "@JsonUnwrapped/"), null);
    }
}
