/*
 * Groups set helpers with decimal-to-float conversion. The set helpers compare sets by size and
 * containment, hash them by summing element hashes, and build filtered views that merge with an
 * existing filter instead of nesting. decimalToFloat picks an exponent and hands off to
 * buildFloat. buildFloat uses an exact multiply or divide for small values and otherwise a 64-bit
 * product with a table of power-of-ten mantissas. NaN from either method signals that no float
 * could be settled.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;
import java.util.Set;
import java.util.SortedSet;

public abstract
class SetAndFloatUtils
{
    public static final float[] POWERS_OF_TEN = {1.0F, 10.0F, 100.0F, 1000.0F, 10000.0F, 100000.0F, 1E06F, 1E07F,
        1E08F, 1E09F, 1E10F};

    public static
    boolean setEquals(
        final Set<?> set,  final Object object)
    {
        if (set == object)
        {
            return true;
        }
        if (object instanceof Set)
        {
            final Set<?> that = (Set<?>) object;
            try
            {
                // Equal sizes plus containsAll imply equality. A NullPointerException or
                // ClassCastException from containsAll is read as unequal.
                return set.size() == that.size()
                    && set.containsAll(that);
            }
            catch (final NullPointerException | ClassCastException unused)
            {
                return false;
            }
        }
        return false;
    }

    public static
    FilteredSet filterSet(
        final Set set, final ItemPredicate predicate)
    {
        if (set instanceof SortedSet<?>)
        {
            final SortedSet<?> sortedSet = (SortedSet<?>) set;
            // An already filtered source is unwrapped and both predicates are combined, so
            // repeated filtering keeps a single layer. Sorted inputs keep a sorted view.
            if (sortedSet instanceof FilteredSet)
            {
                final FilteredSet filteredSet = (FilteredSet) sortedSet;
                final ItemPredicate combinedPredicate
                    = new CompositePredicate(Arrays.asList(new ItemPredicate[]{filteredSet.predicate, predicate}));
                return new FilteredSortedSet((SortedSet) filteredSet.source, combinedPredicate);
            }
            return new FilteredSortedSet(sortedSet, predicate);
        }

        if (set instanceof FilteredSet)
        {
            final FilteredSet filteredSet = (FilteredSet) set;
            final ItemPredicate combinedPredicate
                = new CompositePredicate(Arrays.asList(new ItemPredicate[]{filteredSet.predicate, predicate}));
            return new FilteredSet((Set) filteredSet.source, combinedPredicate);
        }
        // A null set reaches only this line, where requireNonNull throws.
        return new FilteredSet(Objects.requireNonNull(set), predicate);
    }

    public static
    int setHashCode(final Set<?> set)
    {
        int result = 0;
        for (final Object element : set)
        {
            // Null elements add 0, and the int sum wraps on overflow. Example: the Integers {1, 2}
            // give 3.
            result += element != null ? element.hashCode() : 0;
        }
        return result;
    }

    public static
    IntersectionSet transformedSet(final Set set1, final ImmutableSetBase set2)
    {
        Preconditions3.checkNotNull("set1", set1);
        Preconditions3.checkNotNull("set2", set2);
        return new IntersectionSet(set1, set2);
    }

    /**
     * Converts a decimal significand and exponent to a float. Returns NaN when the
     * exponent is out of range or the result cannot be determined exactly.
     */
    public static
    float decimalToFloat(
        final boolean isNegative,
        final long digits, final int exp,
        final boolean hasUpper, final int expLimit)
    {
        if (digits == 0)
        {
            // Exit early for 0, so we need not distinguish it below.
            return isNegative ? -0.0f : 0.0f;
        }
        if (hasUpper)
        {
            // With hasUpper, the result must round the same for digits and digits + 1 at expLimit.
            // Only then is it returned; otherwise NaN.
            if (-45 <= expLimit && expLimit <= 38)
            {
                final float lower = buildFloat(expLimit, digits, isNegative);
                final float upper = buildFloat(expLimit, digits + 1, isNegative);
                if (upper == lower)
                {
                    return lower;
                }
            }
        }
        else
        {
            if (exp >= -45 && exp <= 38)
            {
                return buildFloat(exp, digits, isNegative);
            }
        }
        return Float.NaN;
    }

    public static
    float buildFloat(
        final int exp, final long digits, final boolean isNegative)
    {
        // Example: exp -2 with digits 125 takes this path and gives 125 / 100 = 1.25.
        if (exp >= -10 && exp <= 10 && Long.compareUnsigned(
            digits, 16777215L) <= 0)
        {
            // Both the digits and the power of ten are exact floats here,
            // so a single multiplication or division suffices.
            float result = digits;
            result = exp < 0
                ? result / POWERS_OF_TEN[-exp]
                : result * POWERS_OF_TEN[exp];
            return isNegative ? -result : result;
        }
        // The table is indexed from exponent -325, so exp must be at least -325; decimalToFloat
        // only passes values from -45 to 38.
        final long fp10 = PowersOfTenTable.MANTISSAS[exp + 325];
        // Estimate of the binary exponent: exp * log2(10) plus a fixed offset.
        final long pow2 = (exp * 217706L >> 16) + 191L;
        // Shifting digits left by its leading zeros puts its top set bit at bit 63 before the
        // high-half multiply.
        final int shift = Long.numberOfLeadingZeros(digits);
        final long fp = UnsignedMath.multiplyHigh(digits << shift, fp10);
        final long intermediateShift8Bits = fp >>> 63;
        // The shift depends on the product's top bit, so result53 keeps one bit beyond the 24-bit
        // significand for rounding.
        final long result53 = fp >>> (int) (38L + intermediateShift8Bits);
        int leadingZeros = shift + (int) (intermediateShift8Bits ^ 1L);
        final long notDone = fp & 0x3fffffffffL;
        /*
         * In these cases the truncated product cannot decide the rounding.
         */
        if (notDone == 0x3fffffffffL
            || (notDone == 0
            && (result53 & 3L) == 1L))
        {
            return Float.NaN;
        }
        // Adding one and shifting right rounds the extra bit half up into a 24-bit significand.
        long mantissa = result53 + 1L >>> 1;
        // Rounding overflowed into the next power of two.
        if (mantissa >= 16777216L)
        {
            leadingZeros--;
            mantissa = 8388608L;
        }
        // Clearing bit 23 drops the implicit leading one, leaving the 23 stored fraction bits.
        final long q = mantissa & ~0x800000L;
        final long exponent = pow2 - leadingZeros;
        /*
         * Check that the exponent is in the normal range and apply the sign bit
         * if necessary.
         */
        if (exponent >= 1 && exponent <= 0xFE)
        {
            // The sign is bit 31, and the exponent field sits at bits 23 to 30.
            final long sign = isNegative ? 2147483648L : 0;
            final long data = q | (exponent << 23) | sign;
            return Float.intBitsToFloat((int) data);
        }
        return Float.NaN;
    }

    public static
    float scaledUnsignedToFloat(
        final boolean negativeFloat,
        final long unscaledValue,
        final int scale, final boolean hasOneMore, final int rounded
    )
    {

        final int exponent = hasOneMore ? rounded : scale;
        // The factor 2^exponent is built directly from float exponent bits, which holds only for
        // normal exponents from -126 to 127. Example: unscaledValue 3 with exponent -1 gives 3 ×
        // 0.5 = 1.5.
        if (-126 <= exponent && exponent <= 127)
        {
            float result = unscaledValue;
            // Treat the long as unsigned.
            if (result < 0)
            {
                // A long that reads as negative is lifted by 2^64, which gives its unsigned value.
                result += 1.8446744E19F;
            }
            result *= Float.intBitsToFloat((exponent + 127)
                << 23);
            return negativeFloat ? -result : result;
        }
        return Float.NaN;
    }
}
