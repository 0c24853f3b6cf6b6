package unnamed;

import java.io.Serializable;

/**
 * Field kinds, each carrying its default value; ENUM and MESSAGE have a null default.
 */
public enum FieldType
{
	INT(0),
	LONG(0L),
	FLOAT(0F),
	DOUBLE(0D),
	BOOLEAN(false),
	STRING(""),
	BYTE_STRING(ByteBlock.EMPTY),
	ENUM(null),
	MESSAGE(null);

	public final Object defaultValue;

	FieldType(Serializable defaultValue)
	{
		this.defaultValue = defaultValue;
	}
}
