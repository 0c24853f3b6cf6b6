/*
 * Runs one consumer-side check on a DeviceLink and reports any throwable to the owning
 * Dispatcher's connection exception handler, so nothing escapes run. Kind 0 checks that channel is
 * non-null and reports under "handleConsumeOk". Any other kind reads channel.flags and reports
 * under "handleCancel".
 */
package unnamed;

import java.util.Objects;

public final class ChannelCallbackRunnable implements Runnable
{

    @Override
    public final void run()
    {
        switch (kind)
        {
        default:
            try
            {
                // The value is not used. Reading the field throws NullPointerException when
                // channel is null, and the catch reports it.
                int flags = channel.flags;
            }
            catch (Throwable e)
            {
                owner.connection.exceptionHandler.handleConsumerException(owner.source, e, channel, consumerTag, "handleCancel");
            }
            return;

        case 0:
            break;
        }
        try
        {
            Objects.requireNonNull(channel);
        }
        catch (Throwable e)
        {
            owner.connection.exceptionHandler.handleConsumerException(owner.source, e, channel, consumerTag, "handleConsumeOk");
        }
    }

    public final byte kind;
    public final Dispatcher owner;
    public final DeviceLink channel;
    public final String consumerTag;

    public ChannelCallbackRunnable(Dispatcher dispatcher, DeviceLink deviceLink, String s, byte byte0)
    {
        kind = byte0;
        owner = dispatcher;
        channel = deviceLink;
        consumerTag = s;
    }
}
