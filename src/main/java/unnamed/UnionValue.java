/*
 * Holds a value of a schema union type by keeping, in activeMember, the member-type value that
 * accepted the input, and its text form in lastLexical. Every setter tries the union's member
 * types in the order getMemberTypes returns them, strict pass first, and keeps the first created
 * value that passes the union's enumeration. Typed setters go through setValueAs with a type code
 * that matchesTypeCode uses to filter members, while setStringValue tries every member on the
 * text. Getters call check and then forward to activeMember, or give zero, false or null when no
 * member is set. While members are tried, a NamespaceResolver for owner is pushed if
 * needsNamespaceContext requires it, and popped in finally.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.xml.namespace.QName;

public final class UnionValue extends AbstractNumericValue implements CallbackInterface {
    public final DataType unionType;
    public CallbackInterface activeMember;
    /**
     * Text of the accepted value; it starts empty and becomes null after clearValue.
     */
    public String lastLexical = "";

    public UnionValue(DataType unionType, boolean flag) {
        this.unionType = unionType;
        this.initialize(flag, false);
    }

    @Override
    public final String getLexicalForm() {
        this.check();
        CallbackInterface member = this.activeMember;
        if (member == null) {
            return null;
        }
        return member.getLexicalForm();
    }

    @Override
    public final String computeText(NamespaceContext context) {
        // Returns the stored text without calling check, unlike getLexicalForm, which asks the
        // active member and gives null when none is set.
        return this.lastLexical;
    }

    @Override
    public final byte getByteValue() {
        this.check();
        CallbackInterface member = this.activeMember;
        if (member == null) {
            return 0;
        }
        return ((AbstractNumericValue) member).getByteValue();
    }

    @Override
    public final short getShortValue() {
        this.check();
        CallbackInterface member = this.activeMember;
        if (member == null) {
            return 0;
        }
        return ((AbstractNumericValue) member).getShortValue();
    }

    @Override
    public final int getIntValue() {
        this.check();
        CallbackInterface member = this.activeMember;
        if (member == null) {
            return 0;
        }
        return ((AbstractNumericValue) member).getIntValue();
    }

    @Override
    public final long getLongValue() {
        this.check();
        CallbackInterface member = this.activeMember;
        if (member == null) {
            return 0L;
        }
        return ((AbstractNumericValue) member).getLongValue();
    }

    @Override
    public final BigInteger getIntegerValue() {
        this.check();
        CallbackInterface member = this.activeMember;
        if (member == null) {
            return null;
        }
        return ((AbstractNumericValue) member).getIntegerValue();
    }

    @Override
    public final BigDecimal getDecimalValue() {
        this.check();
        CallbackInterface member = this.activeMember;
        if (member == null) {
            return null;
        }
        return ((AbstractNumericValue) member).getDecimalValue();
    }

    @Override
    public final DurationValue getDurationValue() {
        this.check();
        CallbackInterface member = this.activeMember;
        if (member == null) {
            return null;
        }
        return ((AbstractNumericValue) member).getDurationValue();
    }

    @Override
    public final TemporalUnit getDateTimeValue() {
        this.check();
        CallbackInterface member = this.activeMember;
        if (member == null) {
            return null;
        }
        return ((AbstractNumericValue) member).getDateTimeValue();
    }

    @Override
    public final byte[] getBinaryValue() {
        this.check();
        CallbackInterface member = this.activeMember;
        if (member == null) {
            return null;
        }
        return ((AbstractNumericValue) member).getBinaryValue();
    }

    @Override
    public final QName getQNameValue() {
        this.check();
        CallbackInterface member = this.activeMember;
        if (member == null) {
            return null;
        }
        return ((AbstractNumericValue) member).getQNameValue();
    }

    @Override
    public final float getFloatValue() {
        this.check();
        CallbackInterface member = this.activeMember;
        if (member == null) {
            return 0.0F;
        }
        return ((AbstractNumericValue) member).getFloatValue();
    }

    @Override
    public final double getDoubleValue() {
        this.check();
        CallbackInterface member = this.activeMember;
        if (member == null) {
            return 0.0;
        }
        return ((AbstractNumericValue) member).getDoubleValue();
    }

    @Override
    public final boolean isValueSet() {
        this.check();
        CallbackInterface member = this.activeMember;
        // False both when no member is chosen and when the chosen member reports no value.
        return member != null && ((AbstractNumericValue) member).isValueSet();
    }

    @Override
    public final List getListValue() {
        this.check();
        CallbackInterface member = this.activeMember;
        if (member == null) {
            return null;
        }
        return ((AbstractNumericValue) member).getListValue();
    }

    @Override
    public final void setBase64Value(byte[] value) {
        // Code 50 matches only members whose primitive builtin code is 4 or 5, as matchesTypeCode
        // shows; the two setters below use the same code.
        this.setValueAs(50, value);
    }

    @Override
    public final void setHexBinaryValue(byte[] value) {
        this.setValueAs(50, value);
    }

    @Override
    public final void setByteArrayValue(byte[] value) {
        this.setValueAs(50, value);
    }

    @Override
    public final void setBooleanValue(boolean value) {
        // Codes up to 46, such as 3 here and 7, 12 and 13 below, need a member whose primitive
        // builtin code equals the code exactly.
        this.setValueAs(3, (boolean)value);
    }

    @Override
    public final void setByteValue(byte value) {
        // Every numeric setter uses 47, which accepts members with primitive builtin codes 9, 10,
        // 11, 18, 20 or 21. For a union of members with codes 14 and 10, an int goes to the second
        // member, provided that member accepts it.
        this.setValueAs(47, (Object)value);
    }

    @Override
    public final void setShortValue(short value) {
        this.setValueAs(47, (Object)value);
    }

    @Override
    public final void setIntValue(int value) {
        this.setValueAs(47, (Object)value);
    }

    @Override
    public final void setLongValue(long value) {
        this.setValueAs(47, (Object)value);
    }

    @Override
    public final void setFloatValue(float value) {
        this.setValueAs(47, (Object)value);
    }

    @Override
    public final void setDoubleValue(double value) {
        this.setValueAs(47, (Object)value);
    }

    @Override
    public final void setIntegerValue(BigInteger value) {
        this.setValueAs(47, (Object)value);
    }

    @Override
    public final void setDecimalValue(BigDecimal value) {
        this.setValueAs(47, (Object)value);
    }

    @Override
    public final void setStringValue(String lexical) {
        DataType unionType = this.unionType;
        // The union's own pattern is checked first, but a mismatch is an error only while
        // validating; otherwise the members are still tried.
        if (!unionType.matchesPattern(lexical) && this.isValidating()) {
            ThrowHelper2.throwFormatted("cvc-datatype-valid.1.1",
                    new Object[]{"string", lexical, TypeNameFormatter.format(unionType, TypeNameFormatter.DEFAULT)});
            return;
        }

        String previousLexical = this.lastLexical;
        // lastLexical is set before the members are tried and restored at the end if none accepts,
        // so a rejected string leaves the previous text in place.
        this.lastLexical = lexical;
        DataType[] members = unionType.getMemberTypes();
        boolean pushed = false;
        if (this.needsNamespaceContext()) {
            NamespaceResolver.push(new NamespaceResolver((DocumentNode)this.owner));
            pushed = true;
        }

        try {
            // a strict pass first; a lax pass follows only when not validating
            for (boolean strict = true; strict || !this.isValidating(); strict = false) {
                for (DataType member : members) {
                    try {
                        CallbackInterface candidate = member.createValue(lexical, strict);
                        // A member value must also be one of the union's enumeration values, if
                        // the union has any. The first member passing both checks wins, and
                        // returning here still pops the resolver in finally.
                        if (isValidForUnion(candidate, unionType)) {
                            this.activeMember = candidate;
                            return;
                        }
                    } catch (FormatException2 e) {
                        // not valid for this member type, try the next one
                    } catch (Exception e) {
                        // A FormatException2 only rules out this member, but any other exception
                        // stops the whole search and is rethrown wrapped.
                        throw new RuntimeException("Troublesome union exception caused by unexpected " + e, e);
                    }
                }
                if (!strict) {
                    break;
                }
            }
        } finally {
            if (pushed) {
                NamespaceResolver.pop();
            }
        }

        this.lastLexical = previousLexical;
        // Reached only when no member accepted the text in any pass.
        ThrowHelper2.throwFormatted("cvc-datatype-valid.1.2.3",
                new Object[]{lexical, TypeNameFormatter.format(unionType, TypeNameFormatter.DEFAULT)});
    }

    @Override
    public final void setCalendarValue(Calendar value) {
        this.setValueAs(49, (Object)value);
    }

    @Override
    public final void setDateValue(Date value) {
        this.setValueAs(48, (Object)value);
    }

    @Override
    public final void setQNameValue(QName value) {
        this.setValueAs(7, (Object)value);
    }

    @Override
    public final void setListValue(List value) {
        this.setValueAs(51, (Object)value);
    }

    @Override
    public final void setTypedValue(NumericValue value) {
        this.setValueAs(13, (Object)value);
    }

    @Override
    public final void setDurationSpec(DurationSpec value) {
        this.setValueAs(12, (Object)value);
    }

    @Override
    public final void setAnyValue(SimpleValue value) {
        // Only a positive type code is routed; zero or a negative code goes to throwUnsupported.
        int typeCode = value.getTypeCode();
        if (typeCode > 0) {
            this.setValueAs(typeCode, (Object)value);
            return;
        }
        ThrowHelper2.throwUnsupported();
    }

    public final void setValueAs(int typeCode, Object value) {
        DataType unionType = this.unionType;
        DataType[] members = unionType.getMemberTypes();
        boolean pushed = false;
        if (this.needsNamespaceContext()) {
            NamespaceResolver.push(new NamespaceResolver((DocumentNode)this.owner));
            pushed = true;
        }

        try {
            // a strict pass first; a lax pass follows only when not validating
            for (boolean strict = true; strict || !this.isValidating(); strict = false) {
                for (DataType member : members) {
                    // Only members that matchesTypeCode accepts for typeCode are tried. Unlike
                    // setStringValue, any exception from createValue just moves on to the next
                    // member.
                    if (matchesTypeCode(typeCode, member)) {
                        CallbackInterface candidate;
                        try {
                            candidate = member.createValue(value, strict);
                        } catch (Exception e) {
                            continue;
                        }
                        if (!isValidForUnion(candidate, unionType)) {
                            continue;
                        }
                        this.activeMember = candidate;
                        // The stored text comes from the accepted member value, not from the
                        // caller.
                        this.lastLexical = candidate.getLexicalForm();
                        return;
                    }
                }
                if (!strict) {
                    break;
                }
            }
        } finally {
            if (pushed) {
                NamespaceResolver.pop();
            }
        }

        // On failure lastLexical keeps its old text, since it is written only on success.
        ThrowHelper2.throwFormatted("cvc-datatype-valid.1.2.3",
                new Object[]{value.toString(), TypeNameFormatter.format(unionType, TypeNameFormatter.DEFAULT)});
    }

    public static boolean matchesTypeCode(int typeCode, DataType type) {
        // Codes up to 46 need variety 1 and an exact builtin code match. Codes 47 to 51 each
        // accept a set of builtin codes, with 51 requiring variety 3 instead; any other code gives
        // false.
        if (typeCode <= 46) {
            if (type.variety == 1 && type.getPrimitiveType().builtinCode == typeCode) {
                return true;
            }
        } else {
            label155:
            switch(typeCode) {
                case 47:
                    if (type.variety == 1) {
                        switch(type.getPrimitiveType().builtinCode) {
                            case 9:
                            case 10:
                            case 11:
                            case 18:
                            case 20:
                            case 21:
                                return true;
                            default:
                                break label155;
                        }
                    }
                    break;
                case 48:
                    // Code 48, from setDateValue, accepts builtin 14 or 16, a subset of the range
                    // 14 to 21 that code 49 from setCalendarValue accepts.
                    if (type.variety == 1 && (type.getPrimitiveType().builtinCode == 14 || type.getPrimitiveType().builtinCode == 16)) {
                        return true;
                    }
                    break;
                case 49:
                    if (type.variety == 1) {
                        switch(type.getPrimitiveType().builtinCode) {
                            case 14:
                            case 15:
                            case 16:
                            case 17:
                            case 18:
                            case 19:
                            case 20:
                            case 21:
                                return true;
                            default:
                                break label155;
                        }
                    }
                    break;
                case 50:
                    if (type.variety == 1 && (type.getPrimitiveType().builtinCode == 4 || type.getPrimitiveType().builtinCode == 5)) {
                        return true;
                    }
                    break;
                case 51:
                    if (type.variety == 3) {
                        return true;
                    }
            }
        }

        return false;
    }

    public static boolean isValidForUnion(CallbackInterface value, DataType unionType) {
        CallbackInterface[] allowed = unionType.getEnumerationValues();
        // A union without enumeration values accepts any candidate; with an empty array, no
        // candidate passes.
        if (allowed != null) {
            for (CallbackInterface candidate : allowed) {
                if (((AbstractNumericValue) candidate).valueEquals(value)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public final boolean isValidAgainst(AnyTypeSchema schema) {
        // Needs a chosen member: with activeMember null, this call, like computeHash, throws a
        // NullPointerException.
        return ((AbstractNumericValue) this.activeMember).valueEquals(schema);
    }

    @Override
    public final void clearValue() {
        // After clearing, getters give their zero or null results and computeText gives null.
        this.activeMember = null;
        this.lastLexical = null;
    }

    @Override
    public final int getValueType() {
        // Always 1, whichever member is active.
        return 1;
    }

    @Override
    public final DataType getTypeDefinition() {
        this.check();
        CallbackInterface member = this.activeMember;
        if (member == null) {
            return null;
        }
        // Gives the chosen member's own type, whereas getUnionType always gives the union type
        // passed to the constructor.
        return ((AbstractNumericValue) member).getTypeDefinition();
    }

    @Override
    public final DataType getUnionType() {
        return this.unionType;
    }

    @Override
    public final int computeHash() {
        return this.activeMember.hashCode();
    }
}
