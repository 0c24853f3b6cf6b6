/*
 * Smb2Message subclass whose byte breakType picks a body layout. encodeBody consumes that layout's
 * fields from a ZeroFilledBuffer and discards the values, while writeTo emits a StructureSize plus
 * reserved bytes for types 0, 1 and 5 and hands other types to Smb2Message. The five-argument
 * constructor fixes breakType at 5; the byte constructor takes it from the caller.
 */
package unnamed;

public final class OplockBreakResponse extends Smb2Message {
   public final byte breakType;

   public OplockBreakResponse(int messageId, Smb2Session session, Smb2Command command, long sessionId, long treeId) {
      super(messageId, session, command, sessionId, treeId);
      this.breakType = 5;
   }

   @Override
   public final void encodeBody(ZeroFilledBuffer buffer) throws PacketReadException {
      switch (this.breakType) {
         case 0:
            buffer.skip(4);
            break;
         case 1:
            buffer.readUInt16();
            buffer.skip(2);
            break;
         case 2:
            buffer.skip(4);
            break;
         // StructureSize 24 reads a level mapped to OplockLevel, defaulting to
         // SMB2_OPLOCK_LEVEL_NONE, then 1 and 4 reserved bytes and two 8-byte fields: 2+1+1+4+16 =
         // 24.
         case 3:
            int structureSize = buffer.endianness.readUInt16(buffer);
            if (structureSize == 24) {
               OplockLevel oplockLevel = (OplockLevel)EnumUtil.valueOf(buffer.readByte() & 255, OplockLevel.class, OplockLevel.SMB2_OPLOCK_LEVEL_NONE);
               buffer.skip(1);
               buffer.skip(4);
               buffer.readRawBytes(new byte[8], 8);
               buffer.readRawBytes(new byte[8], 8);
            } else {
               // 36 is the lease form, 2+2+4+16+4+8 bytes; any other size throws
               // MalformedPacketException naming the size.
               if (structureSize != 36) {
                  throw new MalformedPacketException(StringHelpers.concat(structureSize, "Unexpected SMB2_OPLOCK_BREAK response StructureSize: ", " (expected 24 for file oplock or 36 for lease break)"));
               }

               buffer.skip(2);
               buffer.skip(4);
               buffer.readRawBytes(new byte[16], 16);
               buffer.readUInt32();
               buffer.skip(8);
            }
            break;
         case 4:
            buffer.skip(2);
            break;
         // Types not listed, including 5, read a 16-bit value and skip 2 bytes.
         default:
            buffer.readUInt16();
            buffer.skip(2);
      }

   }

   @Override
   public void writeTo(ZeroFilledBuffer buffer) {
      byte breakType = this.breakType;
      byte structureSize = this.structureSize;
      switch (breakType) {
         case 0:
            buffer.putUInt16(structureSize);
            buffer.putUInt16(0);
            break;
         case 1:
            buffer.putUInt16(structureSize);
            buffer.putReserved2();
            buffer.putReserved4();
            break;
         // Type 5 writes 4 bytes: the size and 2 reserved bytes.
         case 5:
            buffer.putUInt16(structureSize);
            buffer.putReserved(2);
            break;
         default:
            super.writeTo(buffer);
      }

   }

   public OplockBreakResponse(byte breakType) {
      super();
      this.breakType = breakType;
   }
}
