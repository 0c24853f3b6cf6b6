/*
 * Declares a single operation that maps a ConverterInput to a ConverterOutput.
 */
package unnamed;

public interface Converter {
    ConverterOutput convert(ConverterInput input);
}
