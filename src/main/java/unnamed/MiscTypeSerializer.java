/*
 * Writes one of five value types, chosen by a byte kind: 0 ByteBuffer, 1 InetSocketAddress, 2
 * Path, 3 String, 4 TimeZone. Every type except ByteBuffer is written as a single string, and
 * ByteBuffer is written as binary. serializeWithType wraps that same string in the binding's type
 * prefix and suffix, with the value class set to the base class, except for String, which gets no
 * wrapper.
 */
package unnamed;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.file.Path;
import java.util.TimeZone;

public final class MiscTypeSerializer extends BaseSerializer {
    public final byte kind;

    public MiscTypeSerializer(byte b) {
        // The handled class reaches the base constructor before kind is stored, so typeFor has to
        // be static and take the byte as an argument.
        super(typeFor(b));
        this.kind = b;
    }

    private static Class<?> typeFor(byte b) {
        if (b == 1) {
            return InetSocketAddress.class;
        }
        if (b == 2) {
            return Path.class;
        }
        if (b == 3) {
            return String.class;
        }
        // Any kind other than 1 to 4 maps to ByteBuffer.
        return b != 4 ? ByteBuffer.class : TimeZone.class;
    }

    public static void writeHostAndPort(InetSocketAddress inetSocketAddress, ValueWriter valueWriter) {
        String hostName;
        // A resolved address prints as name/literal, or as /literal when no name is known. An
        // unresolved socket address has no InetAddress, so its host string is used as given.
        InetAddress address = inetSocketAddress.getAddress();
        if (address == null) {
            hostName = inetSocketAddress.getHostName();
        } else {
            hostName = address.toString().trim();
        }
        // 47 is the character code of '/'. A leading slash means there is no name, so the literal
        // is kept and an IPv6 literal is bracketed; otherwise only the name before the slash is
        // kept, so name/literal gives name.
        int indexOf = hostName.indexOf(47);
        if (indexOf >= 0) {
            if (indexOf == 0) {
                if (address instanceof Inet6Address) {
                    hostName = "[" + hostName.substring(1) + "]";
                } else {
                    hostName = hostName.substring(1);
                }
            } else {
                hostName = hostName.substring(0, indexOf);
            }
        } else if (hostName.indexOf(58) >= 0 && !hostName.startsWith("[")) {
            hostName = PrinterUtils.concat3("[", hostName, "]");
        }
        // Output is host:port, for example [literal]:8080 for an IPv6 literal.
        valueWriter.writeString(PrinterUtils.concatToBuilder(hostName, ":").append(inetSocketAddress.getPort()).toString());
    }

    @Override
    public boolean isEmpty2(SerializerContext serializerContext, Object obj) {
        if (this.kind != 3) {
            return super.isEmpty2(serializerContext, obj);
        }
        // Only the String kind counts an empty value as empty; other kinds defer to the base rule.
        return ((String) obj).isEmpty();
    }

    @Override
    public final void serialize(Object obj, ValueWriter valueWriter, SerializerContext serializerContext) {
        try {
            switch (this.kind) {
                case 0:
                    ByteBuffer byteBuffer = (ByteBuffer) obj;
                    // An array-backed buffer is written straight from its backing array: the slice
                    // starts at arrayOffset plus position and spans limit minus position bytes.
                    // With offset 4, position 2 and limit 10, it writes 8 bytes starting at array
                    // index 6, and the buffer's position is left unchanged.
                    if (byteBuffer.hasArray()) {
                        int position = byteBuffer.position();
                        byte[] array = byteBuffer.array();
                        int arrayOffset = byteBuffer.arrayOffset() + position;
                        int limit = byteBuffer.limit() - position;
                        valueWriter.writeBinary(Constants3.DEFAULT_VARIANT, array, arrayOffset, limit);
                        return;
                    }
                    // Other buffers are streamed through a read-only duplicate, so reading moves
                    // the duplicate's position, not the caller's.
                    ByteBuffer asReadOnlyBuffer = byteBuffer.asReadOnlyBuffer();
                    ByteBufferInputStream byteBufferInputStream = new ByteBufferInputStream(asReadOnlyBuffer);
                    int remaining = asReadOnlyBuffer.remaining();
                    valueWriter.writeBinaryStream(Constants3.DEFAULT_VARIANT, byteBufferInputStream, remaining);
                    byteBufferInputStream.close();
                    return;
                case 1:
                    writeHostAndPort((InetSocketAddress) obj, valueWriter);
                    return;
                case 2:
                    valueWriter.writeString(((Path) obj).toUri().toString());
                    return;
                case 3:
                    valueWriter.writeString((String) obj);
                    return;
                default:
                    valueWriter.writeString(((TimeZone) obj).getID());
                    return;
            }
        } catch (Throwable th) {
            // Any Throwable, checked or not, is rethrown unchanged instead of being wrapped.
            throw sneakyThrow(th);
        }
    }

    @Override
    public void serializeWithType(Object obj, ValueWriter valueWriter, SerializerContext serializerContext, Binding binding) {
        byte b = this.kind;
        if (b == 1) {
            InetSocketAddress inetSocketAddress = (InetSocketAddress) obj;
            TypeId typeId = binding.typeId(JsonToken2.VALUE_STRING, inetSocketAddress);
            typeId.valueClass = InetSocketAddress.class;
            TypeId writeTypePrefix = binding.writeTypePrefix(valueWriter, typeId);
            writeHostAndPort(inetSocketAddress, valueWriter);
            binding.writeTypeSuffix(valueWriter, writeTypePrefix);
            return;
        }
        if (b == 2) {
            Path path = (Path) obj;
            TypeId typeId2 = binding.typeId(JsonToken2.VALUE_STRING, path);
            typeId2.valueClass = Path.class;
            TypeId writeTypePrefix2 = binding.writeTypePrefix(valueWriter, typeId2);
            valueWriter.writeString(path.toUri().toString());
            binding.writeTypeSuffix(valueWriter, writeTypePrefix2);
            return;
        }
        if (b == 3) {
            // Strings get no type prefix or suffix, only the raw string.
            valueWriter.writeString((String) obj);
            return;
        }
        if (b != 4) {
            super.serializeWithType(obj, valueWriter, serializerContext, binding);
            return;
        }
        TimeZone timeZone = (TimeZone) obj;
        TypeId typeId3 = binding.typeId(JsonToken2.VALUE_STRING, timeZone);
        // The value class is set to TimeZone instead of being taken from the object, just as the
        // address and Path branches set theirs.
        typeId3.valueClass = TimeZone.class;
        TypeId writeTypePrefix3 = binding.writeTypePrefix(valueWriter, typeId3);
        valueWriter.writeString(timeZone.getID());
        binding.writeTypeSuffix(valueWriter, writeTypePrefix3);
    }

    // Rethrows checked exceptions from the writer without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
