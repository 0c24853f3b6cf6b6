/*
 * Single shared instance whose class setup builds a descriptor of twelve ProtobufTag properties.
 * apply never returns normally: a null annotation first casts object to EncoderContext, which
 * throws ClassCastException for any other type, then throws null, which raises
 * NullPointerException; any other annotation throws ClassCastException.
 */
package unnamed;

public final class FieldSchemaBuilder implements Acceptor2
{
	public final static FieldSchemaBuilder INSTANCE = new FieldSchemaBuilder();

	/**
	 * Built inside out: the property seeded with TagValue(1) is wrapped by withTag 2, that result
	 * by another property and withTag 3, and so on, with the last property added after tag 12
	 * before build runs; every class local refers to ProtobufTag.
	 */
	static
	{
		Class<ProtobufTag> tagType0 = ProtobufTag.class;
		Class<ProtobufTag> tagType1 = ProtobufTag.class;
		Class<ProtobufTag> tagType2 = ProtobufTag.class;
		Class<ProtobufTag> tagType3 = ProtobufTag.class;
		Class<ProtobufTag> tagType4 = ProtobufTag.class;
		Class<ProtobufTag> tagType5 = ProtobufTag.class;
		Class<ProtobufTag> tagType6 = ProtobufTag.class;
		Class<ProtobufTag> tagType7 = ProtobufTag.class;
		Class<ProtobufTag> tagType8 = ProtobufTag.class;
		Class<ProtobufTag> tagType9 = ProtobufTag.class;
		Class<ProtobufTag> tagType10 = ProtobufTag.class;
		// Chains twelve tagged properties, numbered 1 to 12.
		DescriptorBuilder.build(DescriptorBuilder.withProperty(ProtobufTag.class,
				DescriptorBuilder.withTag(DescriptorBuilder.withProperty(tagType10,
				DescriptorBuilder.withTag(DescriptorBuilder.withProperty(tagType9,
				DescriptorBuilder.withTag(DescriptorBuilder.withProperty(tagType8,
				DescriptorBuilder.withTag(DescriptorBuilder.withProperty(tagType7,
				DescriptorBuilder.withTag(DescriptorBuilder.withProperty(tagType6,
				DescriptorBuilder.withTag(DescriptorBuilder.withProperty(tagType5,
				DescriptorBuilder.withTag(DescriptorBuilder.withProperty(tagType4,
				DescriptorBuilder.withTag(DescriptorBuilder.withProperty(tagType3,
				DescriptorBuilder.withTag(DescriptorBuilder.withProperty(tagType2,
				DescriptorBuilder.withTag(DescriptorBuilder.withProperty(tagType1,
				DescriptorBuilder.withTag(DescriptorBuilder.withProperty(tagType0, new TagValue(1)), 2)), 3)), 4)), 5)), 6)), 7)),
				8)), 9)), 10)), 11)), 12)));
	}

	@Override
	public final void apply(Object annotation, Object object)
	{
		if (annotation == null) {
			EncoderContext context = (EncoderContext) object;
			throw null;
		}
		throw new ClassCastException();
	}
}
