/*
 * Base for NTLM packets that holds a negotiate-flag set and a message handler.
 */
package unnamed;

import java.util.EnumSet;
import java.util.Set;

public abstract class NtlmFlagSetBase extends NtlmPacketBase {
    public final static EnumSet<NtlmNegotiateFlag> DEFAULT_FLAGS = EnumSet.of(NtlmNegotiateFlag.NTLMSSP_NEGOTIATE_NTLM, NtlmNegotiateFlag.NTLMSSP_NEGOTIATE_UNICODE);
    public Set flags;
    public final NtlmMessageHandler handler;

    public NtlmFlagSetBase(Set set, NtlmMessageHandler handler) {
        // EnumSet.copyOf rejects an empty set that isn't itself an EnumSet.
        this.flags = EnumSet.copyOf(set);
        // The constructor adds the NTLM and Unicode flags whatever the caller passed.
        this.flags.addAll(DEFAULT_FLAGS);
        this.handler = handler;
    }
}
