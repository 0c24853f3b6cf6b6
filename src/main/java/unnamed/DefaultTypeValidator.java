/*
 * TypeValidator that only passes its data type and strict flag to TypeValidatorBase.
 */
package unnamed;

public final class DefaultTypeValidator extends TypeValidatorBase implements TypeValidator {
    public DefaultTypeValidator(DataType options, boolean strict) {
        super(options, strict);
    }
}
