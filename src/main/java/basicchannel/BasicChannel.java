package basicchannel;

import channel.DecodedMessageHandler;
import channel.MessageCodec;
import flutter.platform.ChannelAdapter;
import messaging.BinaryMessenger;

/** Basic message channel: a name and a message codec on the engine's messenger. */
public class BasicChannel {
    public final BinaryMessenger messenger;
    public final String name;
    public final MessageCodec codec;

    public BasicChannel(BinaryMessenger messenger, String name, MessageCodec codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    /** Registers the handler as a kind-15 adapter, which decodes each message for it. */
    public void setMessageHandler(DecodedMessageHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : new ChannelAdapter(handler, this, 15));
    }
}
