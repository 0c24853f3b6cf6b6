/*
 * Serializes values into the protocol buffer wire format on out, one field at a time. Each field
 * starts with a tag: the field number from the descriptor's Annotated config shifted left three
 * bits, ORed with a wire type. The Input methods lead to encodeObject, encodeInt32 or encodeInt64.
 * Nested messages go through encodeMessage, which runs the encoder once against a byte counter to
 * learn the length, then again against the real stream, so out is swapped and must be restored
 * between the passes.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class ProtoWriter implements Input {

    /**
     * Descriptors named key and value, each carrying an Annotated config from AnnotatedFactory;
     * with MAP_ENTRY_ENCODER they shape how a map entry is written as a nested message.
     */
    public static final AttributeKey KEY_DESCRIPTOR;
    public static final AttributeKey VALUE_DESCRIPTOR;
    public static final Charset UTF8;
    public static final MapEntryEncoder MAP_ENTRY_ENCODER;

    static {
        final HashMap FIELD_CONFIG = ClassRegistry2.createMap(Annotated.class, new AnnotatedFactory(1));
        KEY_DESCRIPTOR = new AttributeKey("key", MapHelper.build(FIELD_CONFIG));
        final HashMap VALUE_CONFIG = ClassRegistry2.createMap(Annotated.class, new AnnotatedFactory(2));
        VALUE_DESCRIPTOR = new AttributeKey("value", MapHelper.build(VALUE_CONFIG));

        UTF8 = Charset.forName("UTF-8");
        MAP_ENTRY_ENCODER = new MapEntryEncoder((byte) 2);
    }



    /**
     * Not final because encodeMessage points it at a counting stream during its measuring pass.
     */
    public OutputStream out;
    /**
     * Both maps are keyed by runtime class: objectEncoders produce nested messages, valueEncoders
     * write a single value through context.
     */
    public final HashMap objectEncoders;
    public final HashMap valueEncoders;
    /**
     * One context is shared by every value-encoder call, and encodeObject resets its fields before
     * each use.
     */
    public final ValueContext context = new ValueContext(this, (byte) 2);

    public ProtoWriter(final ByteArrayOutputStream byteArrayOutputStream, final HashMap objEncoders,
        final HashMap valEncoders) {
        out = byteArrayOutputStream;
        objectEncoders = objEncoders;
        valueEncoders = valEncoders;
    }

    /**
     * Throws EncodingException when the descriptor has no Annotated config, so every field written
     * here needs one.
     */
    public static int fieldNumber(final AttributeKey descriptor) {
        final Annotated cfg = (Annotated) descriptor.getAnnotation(Annotated.class);
        if (cfg == null) {
            throw new EncodingException("Field has no @Protobuf config");
        }
        return cfg.number();
    }

    @Override
    public final Input addObject(final AttributeKey descriptor, final Object msg) throws IOException {
        encodeObject(descriptor, msg, true);
        return this;
    }

    /**
     * Dispatches on the runtime type of msg. null never writes anything; with skipDefaultValue
     * true, empty text, empty bytes, zero numbers, false and nested messages that encode to
     * nothing also write nothing.
     */
    public final void encodeObject(final AttributeKey descriptor, final Object msg, final boolean skipDefaultValue)
        throws IOException {

        if (msg == null) {
            return;
        }

        if (msg instanceof CharSequence) {
            if (skipDefaultValue) {
                if (((CharSequence) msg).length() == 0) {
                    return;
                }
            }
            // wire type 2: length-delimited
            writeVarint32(fieldNumber(descriptor) << 3 | 2);
            // Example: "hi" in field 1 writes tag 0x0A, length 2, then its two UTF-8 bytes.
            final byte[] bytes = ((CharSequence) msg).toString().getBytes(UTF8);
            writeVarint32(bytes.length);
            out.write(bytes);
            return;
        }

        if (msg instanceof Collection<?>) {
            // Each element becomes its own repeated field under the same descriptor, with skipping
            // off, so numeric 0 or empty elements still produce a field.
            for (Object item : (Collection) msg) {
                encodeObject(descriptor, item, false);
            }
            return;
        }

        if (msg instanceof Map<?, ?>) {
            // Each map entry is written as a nested message through MAP_ENTRY_ENCODER, even when
            // it encodes to nothing.
            for (Object item : ((Map<?, ?>) msg).entrySet()) {
                encodeMessage(MAP_ENTRY_ENCODER, descriptor, item, false);
            }
            return;
        }

        // Double and Float are checked before Number so they keep fixed-width encodings instead of
        // the int64 path.
        if (msg instanceof Double) {
            if (skipDefaultValue) {
                if (((Double) msg).doubleValue() == 0) {
                    return;
                }
            }
            // wire type 1: 64-bit little-endian
            writeVarint32(fieldNumber(descriptor) << 3 | 1);
            out.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN)
                .putDouble(((Double) msg).doubleValue()).array());
            return;
        }

        if (msg instanceof Float) {
            if (skipDefaultValue) {
                if (((Float) msg).floatValue() == 0f) {
                    return;
                }
            }
            // wire type 5: 32-bit little-endian
            writeVarint32(fieldNumber(descriptor) << 3 | 5);
            out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN)
                .putFloat(((Float) msg).floatValue()).array());
            return;
        }

        // Any other Number, such as Integer or Long, is widened to long and encoded in the style
        // the field's config selects.
        if (msg instanceof Number) {
            encodeInt64(descriptor, ((Number) msg).longValue(), skipDefaultValue);
            return;
        }

        if (msg instanceof Boolean) {
            // false becomes 0, so with skipping on a false field writes nothing.
            encodeInt32(descriptor, ((Boolean) msg).booleanValue() ? 1 : 0, skipDefaultValue);
            return;
        }

        // Byte arrays bypass this block and are written at the end as raw length-delimited bytes.
        if (!(msg instanceof byte[])) {
            // Lookup is by exact class, so a subclass of a registered type falls through to the
            // later checks.
            final Acceptor2 encoder = (Acceptor2) objectEncoders.get(msg.getClass());
            if (encoder != null) {
                encodeMessage(encoder, descriptor, msg, skipDefaultValue);
                return;
            }

            final ValueEncoderBase valueEncoder = (TypedValueEncoder) valueEncoders.get(msg.getClass());
            if (valueEncoder != null) {
                // All three context fields are set before every call, because the same context
                // serves each value encoder.
                context.nested = false;
                context.descriptor = descriptor;
                context.skipDefaultValue = skipDefaultValue;
                valueEncoder.encode(msg, context);
                return;
            }

            // Enums are written with skipping on whatever the caller passed, so number or ordinal
            // 0 writes nothing.
            if (msg instanceof ProtoEnum) {
                encodeInt32(descriptor, ((ProtoEnum) msg).number(), true);
                return;
            }

            if (msg instanceof Enum<?>) {
                encodeInt32(descriptor, ((Enum<?>) msg).ordinal(), true);
                return;
            }

            // Anything unmatched is encoded as a nested message using
            // EncoderRegistry.DEFAULT_CONFIG.
            encodeMessage(EncoderRegistry.DEFAULT_CONFIG, descriptor, msg, skipDefaultValue);
            return;
        }

        if (skipDefaultValue) {
            if (((byte[]) msg).length == 0) {
                return;
            }
        }
        writeVarint32(fieldNumber(descriptor) << 3 | 2);
        writeVarint32(((byte[]) msg).length);
        out.write((byte[]) msg);
    }

    @Override
    public final Input addInt(final AttributeKey descriptor, final int value) throws IOException {
        encodeInt32(descriptor, value, true);
        return this;
    }

    @Override
    public final Input addLong(final AttributeKey descriptor, final long value) throws IOException {
        encodeInt64(descriptor, value, true);
        return this;
    }

    /**
     * Zero is skipped only when asked. The ordinal of the config's type picks the encoding; an
     * ordinal other than 0, 1 or 2 writes nothing, not even the tag.
     */
    public final void encodeInt32(final AttributeKey descriptor, final int v, final boolean skipDefaultValue)
        throws IOException {
        if (skipDefaultValue) {
            if (v == 0) {
                return;
            }
        }

        final Annotated config = (Annotated) descriptor.getAnnotation(Annotated.class);
        if (config == null) {
            throw new EncodingException("Field has no @Protobuf config");
        }

        // encoding ordinal: 0 plain varint, 1 zigzag varint, 2 fixed width
        switch (config.type().ordinal()) {
            case 0: {
                // Wire type 0 adds nothing to the tag: field 3 gives tag 24.
                writeVarint32(config.number() << 3);
                writeVarint32(v);
                break;
            }
            case 1: {
                writeVarint32(config.number() << 3);
                // Zigzag keeps small negatives short: 0 maps to 0, -1 to 1, 1 to 2, -2 to 3.
                writeVarint32((v << 1) ^ (v >> 31));
                break;
            }
            case 2: {
                writeVarint32((config.number() << 3) | 5);
                // Four bytes, lowest first: 1 is written as 01 00 00 00.
                out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(v).array());
                break;
            }
        }
    }

    /**
     * Same rules as encodeInt32 for a long; its fixed form is eight bytes under wire type 1.
     */
    public final void encodeInt64(final AttributeKey descriptor, final long v, final boolean skipDefaultValue)
        throws IOException {
        if (skipDefaultValue) {
            if (v == 0) {
                return;
            }
        }
        final Annotated config = (Annotated) descriptor.getAnnotation(Annotated.class);
        if (config == null) {
            throw new EncodingException("Field has no @Protobuf config");
        }

        // encoding ordinal: 0 plain varint, 1 zigzag varint, 2 fixed width
        switch (config.type().ordinal()) {
            case 0: {
                writeVarint32(config.number() << 3);
                writeVarint64(v);
                break;
            }
            case 1: {
                writeVarint32(config.number() << 3);
                // Zigzag with a 63-bit shift, for example -3 becomes 5.
                writeVarint64((v << 1) ^ (v >> 63));
                break;
            }
            case 2: {
                writeVarint32((config.number() << 3) | 1);
                out.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(v).array());
                break;
            }
        }
    }

    /**
     * Writes msg as a nested length-delimited field. The encoder runs twice on the same msg, so it
     * must produce the same bytes both times or the length prefix will not match what follows.
     */
    public final void encodeMessage(final Acceptor2 encoder,
        final AttributeKey descriptor, final Object msg, final boolean skipDefaultValue)
        throws IOException {
        final long size;
        // first pass only measures the length of the nested message
        try (CountingOutputStream outputStream = new CountingOutputStream((byte) 2)) {
            // The count starts at zero, so size holds only this message's bytes.
            outputStream.bytesWritten = 0L;
            final OutputStream originalOut = out;
            out = outputStream;
            try {
                encoder.encode(msg, this);
            } finally {
                // Restoring out in finally keeps later writes off the counter even if the encoder
                // throws.
                out = originalOut;
            }
            size = outputStream.bytesWritten;
        }

        // An empty nested message is dropped only when skipping is on; map entries and collection
        // items keep it.
        if (skipDefaultValue && size == 0) {
            return;
        }

        writeVarint32((fieldNumber(descriptor) << 3) | 2);
        // The length goes through the 64-bit varint because the counter is a long.
        writeVarint64(size);
        encoder.encode(msg, this);
    }

    /**
     * Writes 7 bits per byte, lowest first, setting 0x80 on every byte but the last; the unsigned
     * shift ends a negative int after five bytes. Example: 300 writes 0xAC, then 0x02.
     */
    public final void writeVarint32(int value) throws IOException {
        while (true) {
            final int bits = value & 0x7f;
            value >>>= 7;
            if (value == 0) {
                out.write(bits);
                break;
            }
            out.write(bits | 0x80);
        }
    }

    /**
     * Same scheme for a long; a negative value takes ten bytes.
     */
    public final void writeVarint64(long value) throws IOException {
        while (true) {
            final int bits = ((int) value) & 0x7f;
            value >>>= 7;
            if (value == 0) {
                out.write(bits);
                break;
            }
            out.write(bits | 0x80);
        }
    }

}
