/*
 * Leaf node for embedded-object values. Typed serialization writes the type serializer's prefix,
 * then the plain serialize output, then the matching suffix, with the type id taken from
 * getEmbeddedType.
 */
package unnamed;

public abstract class EmbeddedObjectSerializer extends LeafNode {
	@Override
	public void serializeWithType(OutputGenerator gen, SerializerContext ser, Binding typeSer) {
		TypeIdInfo typeIdDef = typeSer.writePrefix(gen, typeSer.typeId(this.getEmbeddedType(), this));
		this.serialize(gen, ser);
		typeSer.writeSuffix(gen, typeIdDef);
	}

	@Override
	public final TokenKind getJsonToken() {
		return ValueTokens.EMBEDDED_OBJECT;
	}

	public JsonToken2 getEmbeddedType() {
		return JsonToken2.VALUE_EMBEDDED_OBJECT;
	}
}
