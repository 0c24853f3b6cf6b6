/*
 * Value object for a file attached to a message, holding its MIME type, file name, description and
 * raw bytes, with equality and hashing based on content rather than on array identity.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

public final class FileAttachment extends AttachmentBase {
    public final String mimeType;
    public final String filename;
    public final String description;
    public final byte[] data;

    public FileAttachment(String mimeType, String filename, String description, byte[] data) {
        // Passes a fixed id to the base class, and toString prints that id ahead of the fields.
        super("");
        this.mimeType = mimeType;
        this.filename = filename;
        this.description = description;
        this.data = data;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other != null) {
            Class otherClass = other.getClass();
            if (FileAttachment.class == otherClass) {
                FileAttachment attachment = (FileAttachment) other;
                // Only mimeType may be null here; a null filename or description on this object
                // throws NullPointerException. Arrays.equals compares the bytes themselves, not
                // the array references.
                if (Objects.equals(this.mimeType, attachment.mimeType) && this.filename.equals(attachment.filename) && this.description.equals(attachment.description) && Arrays.equals(this.data, attachment.data)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        String type = this.mimeType;
        // 527 is 17*31. The mimeType hash (0 when null) is added to it and the sum multiplied by
        // 31, then filename and description are folded in through mixHash with factor 31, and the
        // byte-array hash is added last.
        int hash = MessageBuilder2.mixHash(MessageBuilder2.mixHash((527 + (type != null ? type.hashCode() : 0)) * 31, 31, this.filename), 31, this.description);
        return Arrays.hashCode(this.data) + hash;
    }

    @Override
    public final String toString() {
        // The attachment bytes are left out of the text.
        return new StringBuilder(this.id).append(": mimeType=").append(this.mimeType).append(", filename=").append(this.filename).append(", description=").append(this.description).toString();
    }
}
