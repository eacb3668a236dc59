// Stand-in for Flutter's io.flutter.plugin.common.BasicMessageChannel: a named channel on the
// engine's messenger that encodes messages with its codec, sends them and decodes the replies, and
// hands decoded incoming messages to its handler.
package io.flutter.plugin.common;

import basicchannel.BasicChannel;
import channel.MessageCodec;
import messaging.BinaryMessenger;

public final class BasicMessageChannel<T> {
    public interface MessageHandler<T> {
        void onMessage(T message, Reply<T> reply);
    }

    public interface Reply<T> {
        void reply(T reply);
    }

    private final BinaryMessenger messenger;
    private final String name;
    private final MessageCodec codec;

    public BasicMessageChannel(BinaryMessenger messenger, String name, MessageCodec codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    @SuppressWarnings("unchecked")
    public void send(T message, Reply<T> callback) {
        messenger.send(name, codec.encodeMessage(message),
                callback == null ? null : bytes -> callback.reply((T) codec.decodeMessage(bytes)));
    }

    /** Registered through the app's basic channel, which decodes each message and encodes the reply. */
    @SuppressWarnings("unchecked")
    public void setMessageHandler(MessageHandler<T> handler) {
        new BasicChannel(messenger, name, codec).setMessageHandler(handler == null ? null
                : (message, reply) -> handler.onMessage((T) message, reply::dispatchReply));
    }
}
