/*
 * Reads a double array from JSON. It accepts a normal JSON array, a base64 string or embedded
 * bytes holding packed doubles, an embedded double array, or a lone value wrapped into a
 * one-element array. Array elements are collected through a chunked builder reused from the
 * deserialization context. withResolved produces a copy with new null handling and single-value
 * settings.
 */
package unnamed;

import java.util.Arrays;

public final class DoubleArrayDeserializer extends ArrayDeserializer
{
    public DoubleArrayDeserializer(Class cls) {
        super(cls);
    }

    public DoubleArrayDeserializer(ArrayDeserializer base, nt3 nt, Boolean unwrapSingle) {
        super(base, nt, unwrapSingle);
    }

    @Override
    public final ArrayDeserializer withResolved(nt3 nt, Boolean unwrapSingle)
    {
        return new DoubleArrayDeserializer(this, nt, unwrapSingle);
    }

    @Override
    public final Object emptyValue() { return new double[0]; }

    @Override public final Object deserialize(JsonParser2 p, ny0 ctxt)
    {
        try {
            // Input that is not an array start is tried first as packed binary, then falls back to
            // readNonArray.
            if (!p.isAtArrayStart()) {
                JsonToken2 token = p.currentToken();
                byte[] binString = null;
                if (token == JsonToken2.VALUE_STRING) {
                    try {
                        binString = p.readBinary(ctxt.E());
                    } catch (DetailedException | ExceptionBase nq) {
                        JsonReadException exc = (JsonReadException) nq;
                        String bindErr = exc.baseMessage();
                        // Only base64 decoding failures are reported through the context with the
                        // raw text; other read errors propagate unchanged.
                        if (bindErr.contains("base64")) {
                            ctxt.P(double[].class, p.readText(), bindErr, new Object[0]);
                            throw null;
                        }
                        throw exc;
                    }
                } else if (token == JsonToken2.VALUE_EMBEDDED_OBJECT) {
                    Object ob = p.readEmbeddedObject();
                    if (ob instanceof byte[]) {
                        binString = (byte[]) ob;
                    } else if (ob instanceof double[]) {
                        return (double[]) ob;
                    }
                }
                if (binString != null) {
                    int binStringLen = binString.length;
                    // A length such as 12 is rejected because 12 & 7 is 4, while 16 bytes give two
                    // doubles.
                    if ((binStringLen & 0x7) != 0) {
                        ctxt.c0("Vector length for Packed Binary Double Vector (%d) not a multiple of 8 bytes", binStringLen);
                        throw null;
                    }
                    // Each double is packed as 8 big-endian bytes.
                    double[] result = new double[binStringLen >> 3];
                    int writePtr = 0;
                    int readPtr = 0;
                    while (readPtr < binStringLen) {
                        // The first byte is left unmasked because shifting it by 24 discards its
                        // sign-extended bits. For bytes 3F F0 00 00 then 00 00 00 00, h1 is
                        // 0x3FF00000, h2 is 0, and the combined bits decode to 1.0.
                        int h1 = (binString[readPtr++] << 24) | (binString[readPtr++] & 0xFF) << 16 | (binString[readPtr++] & 0xFF) << 8 | (binString[readPtr++] & 0xFF);
                        int h2 = (binString[readPtr++] << 24) | (binString[readPtr++] & 0xFF) << 16 | (binString[readPtr++] & 0xFF) << 8 | (binString[readPtr++] & 0xFF);
                        // Masking h2 with 0xFFFFFFFFL stops its sign bit from spilling into the
                        // high word.
                        long hh = (long) h1 << 32 | (h2 & 0xFFFFFFFFL);
                        double dd = Double.longBitsToDouble(hh);
                        result[writePtr++] = dd;
                    }
                    return result;
                }
                return (double[]) readNonArray(p, ctxt);
            }

            // The builder is cached in the context's buffers, so later arrays reuse it instead of
            // allocating a new one.
            zd1 buffers = ctxt.D();
            ChunkedArrayBuilder builder = (ArrayBuilder) buffers.Y;
            if (builder == null) {
                builder = new ArrayBuilder((byte) 2);
                buffers.Y = builder;
            }

            double[] chunk = (double[]) builder.startChunk();
            int writePtr = 0;
            try {
                JsonToken2 t;
                while ((t = p.readNextToken()) != JsonToken2.END_ARRAY) {
                    // With a nullProvider set, a JSON null is handed to it and writes no element;
                    // without one, the null goes through parseDouble.
                    if (t == JsonToken2.VALUE_NULL) {
                        nt3 nuller = nullProvider;
                        if (nuller != null) {
                            nuller.d(ctxt);
                            continue;
                        }
                    }
                    double value = parseDouble(p, ctxt);
                    // When the current chunk is full, it is handed to the builder and a fresh one
                    // starts, so writePtr counts only within the current chunk.
                    if (writePtr >= chunk.length) {
                        chunk = (double[]) builder.appendChunk(writePtr, chunk);
                        writePtr = 0;
                    }
                    chunk[writePtr++] = value;
                }
            } catch (Exception exc) {
                // The reported index adds the elements already buffered in earlier chunks: 100
                // buffered plus writePtr 3 gives index 103.
                throw ExceptionBase.wrapAtIndex(exc, chunk,
                        builder.bufferedCount + writePtr);
            }

            return builder.finish(writePtr, chunk);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final Object deserializeSingle(JsonParser2 p, ny0 ctxt) {
        return new double[] { parseDouble(p, ctxt) };
    }

    @Override
    public final Object concat(Object garbage1, Object garbage2) {
        double[] a = (double[]) garbage1;
        double[] b = (double[]) garbage2;
        // With a of length 2 and b of length 3, a grows to 5 and b is copied in starting at index
        // 2.
        a = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, a, a.length - b.length, b.length);
        return a;
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
