/*
 * Holds an immutable pair of null-handling options, one for a value itself and one for its
 * contents. Two instances are equal only when both options are identical and the class is exactly
 * SetterNullConfig.
 */
package unnamed;

import java.io.Serializable;

public final class SetterNullConfig implements Serializable {

	public static final SetterNullConfig DEFAULT_CONFIG = new SetterNullConfig(NullsOption.DEFAULT, NullsOption.DEFAULT);

	public final NullsOption valueNulls;
	public final NullsOption contentNulls;

	public SetterNullConfig(NullsOption valueNullsOpt, NullsOption contentNullsOpt) {
		valueNulls = valueNullsOpt;
		contentNulls = contentNullsOpt;
	}

	/**
	 * DEFAULT maps to null so callers can tell an unset option from an explicit one.
	 */
	public NullsOption getContentNulls() {
		return (contentNulls == NullsOption.DEFAULT) ? null : contentNulls;
	}

	public NullsOption getValueNulls() {
		return (valueNulls == NullsOption.DEFAULT) ? null : valueNulls;
	}

	
	public boolean equals(Object o) {
		if (o == this) return true;
		if (o == null || o.getClass() != SetterNullConfig.class) return false;
		SetterNullConfig other = (SetterNullConfig) o;
		return (other.valueNulls == valueNulls) && (other.contentNulls == contentNulls);
	}

	@Override
	public int hashCode() {
		// Shifting contentNulls by two keeps ordinals 1 and 0 (hash 1) apart from 0 and 1 (hash
		// 4).
		return valueNulls.ordinal() + (contentNulls.ordinal() << 2);
	}

	@Override
	public String toString() {
		return String.format("JsonSetter.Value(valueNulls=%s,contentNulls=%s)", valueNulls, contentNulls);
	}
}
