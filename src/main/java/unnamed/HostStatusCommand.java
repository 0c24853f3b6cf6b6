/*
 * Builds a getvar request for the device.host_status variable, wrapped in the session address's
 * prefix and suffix.
 */
package unnamed;

public final class HostStatusCommand extends SampleReader {
    public final PrinterSession session;

    public HostStatusCommand(PrinterSession session, BaseAddress baseAddress) throws ConnectionException {
        super(baseAddress, (byte) 1);
        this.session = session;
    }

    @Override
    public final byte[] buildCommand() {
        // getBytes uses the platform default charset; the command is plain ASCII and ends in CRLF.
        return ((BaseAddress) this.session.address).wrap(((BaseAddress) this.session.address).prefix, "! U1 getvar \"device.host_status\"\r\n".getBytes(), ((BaseAddress) this.session.address).suffix);
    }
}
