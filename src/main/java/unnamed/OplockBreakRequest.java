/*
 * Builds an SMB2 oplock break message whose body is written in a fixed order. The structure size
 * 36 is passed to the superclass, then come reserved zeros and the file id copied from the given
 * response. The sequence value and 8 trailing zero bytes finish the body.
 */
package unnamed;

public final class OplockBreakRequest extends Smb2Message {

		public final OplockBreakResponse payload;
		public final long sequence;

		public OplockBreakRequest(Smb2Session session, long treeId, long processId, OplockBreakResponse oplockBreakResponse, long sequence) {
			super(36, session, Smb2Command.SMB2_OPLOCK_BREAK, treeId, processId);
			this.payload = oplockBreakResponse;
			this.sequence = sequence;
		}

		@Override
		public final void writeBody(ZeroFilledBuffer buffer) {
			// StructureSize (2 bytes)
			buffer.writeUInt16(structureSize);
			// Reserved (2 bytes)
			buffer.writeTwoZeros();
			// Reserved (4 bytes)
			buffer.writeFourZeros();

			// copy FID part of OplockBreak Operation
            byte[] fid = payload.fileId.clone();
			// The whole cloned id is written, so the body length depends on the length of the
			// response's fileId array.
			buffer.writeBytes(fid, fid.length);

			// The sequence is written as a 64-bit value, followed by 8 zero bytes.
			buffer.writeUInt64(sequence);
			buffer.writeZeros(8);
		}
	}
