/*
 * Builds an SMB2 CREATE request and writes its body into a ZeroFilledBuffer. The constructor
 * replaces null option sets and null context lists with empty ones, and replaces an impersonation
 * level of 0 with 4. writeBody emits the fixed fields and then the offsets and lengths of the file
 * name and the create contexts. It ends with the name bytes, alignment padding and the serialized
 * context chain. The contexts are serialized into a separate buffer first, because their total
 * length is needed before they are written.
 */
package unnamed;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public final class CreateRequest extends Smb2Message {
    public final List contexts;
    public final int impersonationLevel;
    public final OplockLevel rootDirectory;
    public final Set createOptions;
    public final Set shareAccess;
    public final Set createFlags;
    public final Set desiredAccess;
    public final int dialect2;
    public final SmbPath fileName;

    public CreateRequest(Smb2Session smb2Session, long j, long j2, Set set, Set set2, Set set3, int i, Set set4, SmbPath smbPath, OplockLevel oplockLevel, List list) {
        super(57, smb2Session, Smb2Command.SMB2_CREATE, j, j2);
        // This is always 2 here, so the switch in writeBody always writes 1.
        this.dialect2 = 2;
        this.desiredAccess = set;
        this.createOptions = set2 == null ? EnumSet.noneOf(FileAttribute.class) : set2;
        this.shareAccess = set3 == null ? EnumSet.noneOf(FileShareFlag.class) : set3;
        // A level of 0 means no level was given and becomes 4, which writeBody emits as 3.
        this.impersonationLevel = i != 0 ? i : 4;
        this.createFlags = set4 == null ? EnumSet.noneOf(AccessOption.class) : set4;
        this.fileName = smbPath;
        this.rootDirectory = oplockLevel;
        this.contexts = list == null ? Collections.EMPTY_LIST : list;
    }

    @Override
    public final void writeBody(ZeroFilledBuffer zeroFilledBuffer) {
        // The first value written also serves as the base of the name offset computed below; for
        // example, 57 gives 57 + 63 = 120.
        int offset = this.dialect;
        zeroFilledBuffer.writeUInt16(offset);
        int contextsOffset = 0;
        zeroFilledBuffer.writeByte((byte) 0);
        // The oplock level supplies this single byte; the byte before it is always zero.
        zeroFilledBuffer.writeByte((byte) (long) this.rootDirectory.value);
        byte[] contextBytes = null;
        // Values 1 to 4 are written as 0 to 3; any other value throws before anything further is
        // written.
        switch (this.dialect2) {
            case 1:
                zeroFilledBuffer.writeUInt32(0);
                break;
            case 2:
                zeroFilledBuffer.writeUInt32(1);
                break;
            case 3:
                zeroFilledBuffer.writeUInt32(2);
                break;
            case 4:
                zeroFilledBuffer.writeUInt32(3);
                break;
            default:
                throw null;
        }
        zeroFilledBuffer.writeZero(8);
        zeroFilledBuffer.writeZero(8);
        // Each enum set is written as a 32-bit mask built by EnumUtil.toMask; an empty set gives
        // 0.
        zeroFilledBuffer.writeUInt32(EnumUtil.toMask(this.desiredAccess));
        zeroFilledBuffer.writeUInt32(EnumUtil.toMask(this.createOptions));
        zeroFilledBuffer.writeUInt32(EnumUtil.toMask(this.shareAccess));
        // Values 1 to 6 are written as 0 to 5; any other value throws.
        switch (this.impersonationLevel) {
            case 1:
                zeroFilledBuffer.writeUInt32(0);
                break;
            case 2:
                zeroFilledBuffer.writeUInt32(1);
                break;
            case 3:
                zeroFilledBuffer.writeUInt32(2);
                break;
            case 4:
                zeroFilledBuffer.writeUInt32(3);
                break;
            case 5:
                zeroFilledBuffer.writeUInt32(4);
                break;
            case 6:
                zeroFilledBuffer.writeUInt32(5);
                break;
            default:
                throw null;
        }
        zeroFilledBuffer.writeUInt32(EnumUtil.toMask(this.createFlags));
        offset += 63;
        String str = this.fileName.path;
        byte[] bytes;
        // A null or blank path still writes the offset, with a length of 0, and a single zero byte
        // is emitted as the name.
        if (str != null && str.trim().length() != 0) {
            bytes = str.getBytes(TextEncoding.PATH_CHARSET);
            zeroFilledBuffer.writeUInt16(offset);
            zeroFilledBuffer.writeUInt16(bytes.length);
        } else {
            zeroFilledBuffer.writeUInt16(offset);
            zeroFilledBuffer.writeUInt16(0);
            bytes = new byte[1];
        }
        List list = this.contexts;
        int padding;
        int length;
        if (!list.isEmpty()) {
            ZeroFilledBuffer contextBuffer = new ZeroFilledBuffer();
            if (!list.isEmpty()) {
                for (int index = 0; index < list.size(); index++) {
                    CreateContext context = (CreateContext) list.get(index);
                    boolean last = index == list.size() - 1;
                    int start = contextBuffer.writePosition;
                    byte[] name = context.name;
                    byte[] data = context.data;
                    int nameLength = name.length;
                    int dataLength = data.length;
                    int dataOffset;
                    if (dataLength == 0) {
                        dataOffset = 0;
                    } else {
                        // Data starts after the 16-byte entry header and the name, rounded up to a
                        // multiple of 8. For example, a 4-byte name gives (4 + 23) & ~7 = 24, so 4
                        // zero bytes follow the name. With no data the offset stays 0 and nothing
                        // follows the name.
                        dataOffset = nameLength + 23 & ~7;
                    }
                    // The next-entry offset starts as 0 and is patched later for every entry but
                    // the last.
                    contextBuffer.writeUInt32(0L);
                    contextBuffer.writeUInt16(16);
                    contextBuffer.writeUInt16(nameLength);
                    contextBuffer.writeZero(2);
                    contextBuffer.writeUInt16(dataOffset);
                    contextBuffer.writeUInt32(dataLength);
                    byte[] contextName = context.name;
                    contextBuffer.writeBytes(contextName, contextName.length);
                    if (dataLength > 0) {
                        nameLength += 16;
                        contextBuffer.writeZero(dataOffset - nameLength);
                        contextBuffer.writeBytes(data, data.length);
                    }
                    if (!last) {
                        // pad to 8 bytes, then go back and fill in the offset of the next entry
                        int written = contextBuffer.writePosition - start;
                        int entryPadding = (written + 7 & ~7) - written;
                        contextBuffer.writeZero(entryPadding);
                        int end = contextBuffer.writePosition;
                        contextBuffer.adjustSize(start - end);
                        contextBuffer.writePosition = start;
                        contextBuffer.writeUInt32(entryPadding + written);
                        contextBuffer.adjustSize(end - contextBuffer.writePosition);
                        contextBuffer.writePosition = end;
                    }
                }
            }
            contextBytes = contextBuffer.toBytes();
            length = contextBytes.length;
            int nameEnd = offset + bytes.length;
            // The context chain starts at the name end rounded up to 8. For example, offset 120
            // plus a 10-byte name ends at 130, so the chain starts at 136 after 6 padding bytes.
            contextsOffset = nameEnd + 7 & ~7;
            padding = contextsOffset - nameEnd;
        } else {
            // With no contexts, both the offset and the length fields are written as 0 and no
            // padding is emitted.
            length = 0;
            padding = 0;
        }
        zeroFilledBuffer.writeUInt32(contextsOffset);
        zeroFilledBuffer.writeUInt32(length);
        zeroFilledBuffer.writeBytes(bytes, bytes.length);
        if (contextBytes != null) {
            zeroFilledBuffer.writeZero(padding);
            zeroFilledBuffer.writeBytes(contextBytes, contextBytes.length);
        }
    }
}
