// Stand-in for the Flutter engine, the host that carries platform-channel messages between Dart
// and the app: it keeps the handler registered per channel name, delivers a caller's encoded
// message to it and hands back the encoded reply, and records what the app sends towards Dart.
package io.flutter.embedding.engine;

import channel.BinaryHandler;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import messaging.BinaryMessenger;
import messaging.BinaryReply;

public class FlutterEngine implements BinaryMessenger {
    /** A message the app sent towards Dart; answer it through {@code callback}. */
    public static final class Sent {
        public final String channel;
        public final ByteBuffer message;
        public final BinaryReply callback;

        Sent(String channel, ByteBuffer message, BinaryReply callback) {
            this.channel = channel;
            this.message = message;
            this.callback = callback;
        }
    }

    public final Map<String, BinaryHandler> handlers = new HashMap<>();
    public final List<Sent> sent = new ArrayList<>();

    @Override
    public void setMessageHandler(String channel, BinaryHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        sent.add(new Sent(channel, message, callback));
    }

    /**
     * Delivers an encoded message from Dart to the channel's handler and returns the encoded reply
     * (null when the handler replied null or has not replied yet).
     */
    public ByteBuffer deliver(String channel, ByteBuffer message) {
        BinaryHandler handler = handlers.get(channel);
        if (handler == null) {
            throw new IllegalStateException("No handler registered on " + channel);
        }
        ByteBuffer[] reply = new ByteBuffer[1];
        handler.onMessage(message, bytes -> reply[0] = bytes);
        return reply[0];
    }
}
