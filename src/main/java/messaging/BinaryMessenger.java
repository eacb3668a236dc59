package messaging;

import channel.BinaryHandler;
import java.nio.ByteBuffer;

/** Engine messenger: handlers registered per channel name, and messages sent towards Dart. */
public interface BinaryMessenger {
    void setMessageHandler(String channel, BinaryHandler handler);

    void send(String channel, ByteBuffer message, BinaryReply callback);
}
