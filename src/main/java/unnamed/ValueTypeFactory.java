/*
 * Parses one typed binary record from a DataStream. The byte typeId picks both the number reported
 * by getTypeId and the layout that read walks. Most layouts begin with the same fixed-width prefix
 * and end with a UTF-16 name whose length is given in bytes. Many fields are read only to move
 * past them, so every read in a case must stay in order: dropping or adding one shifts every later
 * field.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.ArrayList;

public final class ValueTypeFactory implements ValueReader {
   /**
    * Set once. Values 0 through 12 each have their own case, and any other value takes the default
    * branch in both methods.
    */
   public final byte typeId;

   public ValueTypeFactory(byte typeId) {
      this.typeId = typeId;
   }

   @Override
   public final int getTypeId() {
      // Plain lookup with no state. For example, typeId 3 gives 3, 7 gives 38, and anything
      // outside 0 to 12 gives 22.
      switch (this.typeId) {
         case 0:
            return 6;
         case 1:
            return 14;
         case 2:
            return 5;
         case 3:
            return 3;
         case 4:
            return 1;
         case 5:
            return 2;
         case 6:
            return 37;
         case 7:
            return 38;
         case 8:
            return 12;
         case 9:
            return 8;
         case 10:
            return 17;
         case 11:
            return 18;
         case 12:
            return 7;
         default:
            return 22;
      }
   }

   @Override
   public final ValueRecord read(DataStream stream) throws PacketReadException {
      switch (this.typeId) {
         case 0:
            // The eight-byte value is consumed but not kept; the returned record carries no data.
            stream.readUInt64();
            return new InternalInfo();
         case 1:
            stream.readUInt64();
            return new NoOpStatus();
         case 2:
            return StandardInfoReader.read(stream);
         case 3: {
            // These entry layouts start with the offset to the following entry, then a four-byte
            // field, four fixed longs, two longs and an int, and only then the name length.
            long nextOffset = stream.endianness.readUInt32(stream);
            // Four-byte unsigned reads go through the stream's endianness object, while readLong
            // and readInt are called on the stream directly.
            Int64Writer endian = stream.endianness;
            endian.readUInt32(stream);
            LongCodec.readFixedLong(stream);
            LongCodec.readFixedLong(stream);
            LongCodec.readFixedLong(stream);
            LongCodec.readFixedLong(stream);
            stream.readLong();
            stream.readLong();
            stream.readInt();
            // The length counts bytes. The cast happens before the division, so 20 bytes become 10
            // UTF-16 characters passed to readString.
            long nameLength = endian.readUInt32(stream);
            stream.readInt();
            byte shortNameLength = stream.readByte();
            stream.readByte();
            // The whole 24-byte short-name area is read even when shortNameLength is smaller, so
            // the stream lands exactly on the long name.
            byte[] shortName = new byte[24];
            stream.readBytes(shortName, 24);
            Charset charset = TextEncodings.utf16;
            new String(shortName, 0, shortNameLength, charset);
            return new BothDirectoryEntry(nextOffset, stream.readString((int)nameLength / 2, charset));
         }
         case 4: {
            long nextOffset = stream.endianness.readUInt32(stream);
            Int64Writer endian = stream.endianness;
            endian.readUInt32(stream);
            LongCodec.readFixedLong(stream);
            LongCodec.readFixedLong(stream);
            LongCodec.readFixedLong(stream);
            LongCodec.readFixedLong(stream);
            stream.readLong();
            stream.readLong();
            stream.readInt();
            // In this layout the name follows its length directly, with no extra field between
            // them.
            long nameLength = endian.readUInt32(stream);
            return new DirectoryEntry(nextOffset, stream.readString((int)nameLength / 2, TextEncodings.utf16));
         }
         case 5: {
            long nextOffset = stream.endianness.readUInt32(stream);
            Int64Writer endian = stream.endianness;
            endian.readUInt32(stream);
            LongCodec.readFixedLong(stream);
            LongCodec.readFixedLong(stream);
            LongCodec.readFixedLong(stream);
            LongCodec.readFixedLong(stream);
            stream.readLong();
            stream.readLong();
            stream.readInt();
            long nameLength = endian.readUInt32(stream);
            // This layout has one extra int between the name length and the name.
            stream.readInt();
            return new FullDirectoryEntry(nextOffset, stream.readString((int)nameLength / 2, TextEncodings.utf16));
         }
         case 6: {
            long nextOffset = stream.endianness.readUInt32(stream);
            Int64Writer endian = stream.endianness;
            endian.readUInt32(stream);
            LongCodec.readFixedLong(stream);
            LongCodec.readFixedLong(stream);
            LongCodec.readFixedLong(stream);
            LongCodec.readFixedLong(stream);
            stream.readLong();
            stream.readLong();
            stream.readInt();
            long nameLength = endian.readUInt32(stream);
            stream.readInt();
            byte shortNameLength = stream.readByte();
            stream.readByte();
            byte[] shortName = new byte[24];
            stream.readBytes(shortName, 24);
            Charset charset = TextEncodings.utf16;
            new String(shortName, 0, shortNameLength, charset);
            // Beyond the short-name layout, a short and an eight-byte value sit before the long
            // name.
            stream.readShort();
            stream.readUInt64();
            return new IdBothDirectoryEntry(nextOffset, stream.readString((int)nameLength / 2, charset));
         }
         case 7: {
            long nextOffset = stream.endianness.readUInt32(stream);
            Int64Writer endian = stream.endianness;
            endian.readUInt32(stream);
            LongCodec.readFixedLong(stream);
            LongCodec.readFixedLong(stream);
            LongCodec.readFixedLong(stream);
            LongCodec.readFixedLong(stream);
            stream.readLong();
            stream.readLong();
            stream.readInt();
            long nameLength = endian.readUInt32(stream);
            stream.readInt();
            // Four padding bytes and an eight-byte value come before the name in this layout.
            stream.skip(4);
            stream.readUInt64();
            return new IdFullDirectoryEntry(nextOffset, stream.readString((int)nameLength / 2, TextEncodings.utf16));
         }
         case 8: {
            long nextOffset = stream.endianness.readUInt32(stream);
            Int64Writer endian = stream.endianness;
            endian.readUInt32(stream);
            // The shortest entry layout: only the next offset, one skipped four-byte field and the
            // name length come before the name.
            long nameLength = endian.readUInt32(stream);
            return new TimestampedName(nextOffset, stream.readString((int)nameLength / 2, TextEncodings.utf16));
         }
         case 9:
            stream.endianness.readUInt32(stream);
            return new AccessInfo();
         case 10:
            stream.readInt();
            return new AlignmentInfo();
         case 11: {
            // The four fixed longs and the attribute word make up BasicInfo. Four bytes are
            // skipped after them before the standard part is parsed.
            FixedLong creationTime = LongCodec.readFixedLong(stream);
            FixedLong lastAccessTime = LongCodec.readFixedLong(stream);
            FixedLong lastWriteTime = LongCodec.readFixedLong(stream);
            FixedLong changeTime = LongCodec.readFixedLong(stream);
            Int64Writer endian = stream.endianness;
            long attributes = endian.readUInt32(stream);
            stream.skip(4);
            BasicInfo basicInfo = new BasicInfo(creationTime, lastAccessTime, lastWriteTime, changeTime, attributes);
            StandardInfo standardInfo = StandardInfoReader.read(stream);
            // Everything after the standard part, trailing name included, is read only to advance
            // the stream. The result keeps just the basic and standard parts.
            stream.readUInt64();
            stream.readInt();
            endian.readUInt32(stream);
            stream.readUInt64();
            endian.readUInt32(stream);
            stream.readInt();
            long nameLength = endian.readUInt32(stream);
            stream.readString((int)nameLength / 2, TextEncodings.utf16);
            AllInfo info = new AllInfo();
            info.basicInfo = basicInfo;
            info.standardInfo = standardInfo;
            return info;
         }
         case 12:
            stream.readInt();
            return new EaInfo();
         default: {
            // Entries are located by absolute stream position. offset starts at 0 and grows by
            // each entry's next-entry offset.
            ArrayList entries = new ArrayList();
            long offset = 0L;
            long nextOffset = 0L;

            // follows the chain of entries until the next-entry offset is zero
            do {
               // Example: if the first entry holds next offset 48 and the second holds 40, reads
               // start at positions 0, 48 and 88, and a third entry holding 0 ends the loop. At
               // least one entry is always read.
               offset += nextOffset;
               stream.position = (int)offset;
               Int64Writer endian = stream.endianness;
               nextOffset = endian.readUInt32(stream);
               long nameLength = endian.readUInt32(stream);
               stream.readUInt64();
               stream.readUInt64();
               stream.readString((int)nameLength / 2, TextEncodings.utf16);
               entries.add(new MiscHolder((byte)12));
            } while (nextOffset != 0L);

            return new StreamInfo();
         }
      }
   }
}
