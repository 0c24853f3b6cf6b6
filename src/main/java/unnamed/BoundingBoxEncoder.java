/*
 * Writes a five-value box as named attributes. encode casts its first argument to FloatValues and
 * its second to Input, then adds first through fifth under the keys xMin, yMin, xMax, yMax and
 * confidenceScore, in that order. The keys are built once in the static block. Static initializers
 * run in textual order, so the keys exist before INSTANCE, the shared encoder, is created.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;

public final class BoundingBoxEncoder implements Acceptor2 {

	public static final AttributeKey X_MIN_DESCRIPTOR, Y_MIN_DESCRIPTOR, X_MAX_DESCRIPTOR, Y_MAX_DESCRIPTOR;
	public static final AttributeKey CONFIDENCE_SCORE_DESCRIPTOR;

	static {
		X_MIN_DESCRIPTOR = new AttributeKey("xMin", StringUtils2.copyOf(ClassRegistry2.mapOf(Annotated.class, new Factory(1))));
		Y_MIN_DESCRIPTOR = new AttributeKey("yMin", StringUtils2.copyOf(ClassRegistry2.mapOf(Annotated.class, new Factory(2))));
		X_MAX_DESCRIPTOR = new AttributeKey("xMax", StringUtils2.copyOf(ClassRegistry2.mapOf(Annotated.class, new Factory(3))));
		Y_MAX_DESCRIPTOR = new AttributeKey("yMax", StringUtils2.copyOf(ClassRegistry2.mapOf(Annotated.class, new Factory(4))));
		CONFIDENCE_SCORE_DESCRIPTOR = new AttributeKey("confidenceScore", StringUtils2.copyOf(ClassRegistry2.mapOf(Annotated.class, new Factory(5))));
	}

	public static final BoundingBoxEncoder INSTANCE = new BoundingBoxEncoder();

	@Override
	public final void encode(final Object object, final Object value) throws IOException {
		// Either cast throws ClassCastException if an argument has another type, and then nothing
		// is written.
		final FloatValues boundingBox = (FloatValues) object;
		final Input output = (Input) value;

		output.add(X_MIN_DESCRIPTOR, boundingBox.first);
		output.add(Y_MIN_DESCRIPTOR, boundingBox.second);
		output.add(X_MAX_DESCRIPTOR, boundingBox.third);
		output.add(Y_MAX_DESCRIPTOR, boundingBox.fourth);
		output.add(CONFIDENCE_SCORE_DESCRIPTOR, boundingBox.fifth);
	}
}
