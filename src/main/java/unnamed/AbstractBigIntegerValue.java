/*
 * Keeps an integer of any size in value and implements the numeric-value operations over it.
 * setFromString removes one leading '+', parses the rest with BigInteger and stores the result
 * through setBigInteger. Text that BigInteger cannot parse goes to ThrowHelper2 as an "integer"
 * error. toDecimal and toBigInteger call ensureParsed before reading value, and clearValue sets it
 * to null.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.BigInteger;

public abstract class AbstractBigIntegerValue extends AbstractNumericValue {
    public static final java.math.BigInteger MAX_LONG_BIG = java.math.BigInteger.valueOf(Long.MAX_VALUE);
    public static final java.math.BigInteger MIN_LONG_BIG = java.math.BigInteger.valueOf(Long.MIN_VALUE);

    public java.math.BigInteger value;

    @Override
    public void setFromString(String input) {
        String textValue = input;
        // Only the first '+' is removed, so "++5" still reaches the parser as "+5". Empty text
        // skips this check and fails in the parser.
        if (textValue.length() > 0 && textValue.charAt(0) == '+') {
            textValue = textValue.substring(1);
        }

        java.math.BigInteger parsed;
        try {
            parsed = new java.math.BigInteger(textValue);
        } catch (Exception ignored) {
            ThrowHelper2.throwFormatted("integer", new Object[]{textValue});
            return;
        }

        setBigInteger(parsed);
    }

    @Override
    public final int hashCodeValue() {
        // Values outside the long range fall back to the BigInteger hash
        if (value.compareTo(MAX_LONG_BIG) > 0 || value.compareTo(MIN_LONG_BIG) < 0) {
            return value.hashCode();
        }

        long longValue = value.longValue();
        // The high 32 bits times 19, plus the whole long, cut to an int. For example, 5 gives 5;
        // 2^32 gives 1*19 + 2^32, which truncates to 19; and -1 gives -19 + -1 = -20.
        return (int)((longValue >> 32) * 19L + longValue);
    }

    @Override
    public DataType getDataType() {
        return BuiltinTypes.integerType;
    }

    @Override
    public final void setFromDecimal(BigDecimal decimalValue) {
        // Drops the fraction toward zero: 2.9 becomes 2 and -2.9 becomes -2.
        this.value = decimalValue.toBigInteger();
    }

    @Override
    public void setBigInteger(BigInteger bigIntegerValue) {
        this.value = bigIntegerValue;
    }

    @Override
    public final String formatText(TextTranslator translator) {
        return this.value.toString();
    }

    @Override
    public final boolean equalsValue(AnyTypeSchema other) {
        AbstractNumericValue otherNum = (AbstractNumericValue)other;

        // Wider numeric types do the comparison themselves
        int digits = otherNum.getNumericType().decimalSize;
        if (digits > 1000000) {
            return ((AbstractNumericValue)other).equalsNumeric(this);
        }

        // BigInteger.equals compares numeric value, so a 7 held here equals any other value whose
        // toBigInteger gives 7.
        return this.value.equals(otherNum.toBigInteger());
    }

    @Override
    public final BigDecimal toDecimal() {
        this.ensureParsed();
        return this.value != null ? new BigDecimal(this.value) : null;
    }

    @Override
    public final BigInteger toBigInteger() {
        this.ensureParsed();
        return this.value;
    }

    @Override
    public final void clearValue() {
        this.value = null;
    }
}
