/*
 * Receives a raw binary message together with the reply used to answer it.
 */
package channel;

import java.nio.ByteBuffer;
import messaging.BinaryReply;

/** Binary message handler. */
public interface BinaryHandler {
    void onMessage(ByteBuffer message, BinaryReply reply);
}
