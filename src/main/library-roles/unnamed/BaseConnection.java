// Members of unnamed.BaseConnection that serve copied library internals (smbj named-pipe reads); kept as written, not built.
// from BaseConnection(Smb2PacketHeader, ZeroFilledBuffer)
   public BaseConnection(Smb2PacketHeader pipe, ZeroFilledBuffer data) throws Exception {
      this.handle = pipe;
      this.buffer = data;
      pipe.read(data);
   }
// from BaseConnection(Smb2PacketHeader, byte[])
   public BaseConnection(Smb2PacketHeader pipe, byte[] data) throws Exception {
      this(pipe, new ZeroFilledBuffer(data));
   }
