package channel;

import flutter.platform.ChannelAdapter;
import messaging.BinaryMessenger;

/** Method channel: a name and a method codec on the engine's messenger. */
public class CallChannel {
    public final BinaryMessenger messenger;
    public final String name;
    public final MethodCodec codec;

    public CallChannel(BinaryMessenger messenger, String name, MethodCodec codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    /**
     * Registers the handler on the messenger; calls reach it through the adapter's default
     * onMessage path, which decodes them with this channel's codec (kind 1 plays no other role).
     */
    public void setHandler(CallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : new ChannelAdapter(handler, this, 1));
    }
}
