/*
 * Callback that receives the ByteBuffer reply to a sent message.
 */
package messaging;

import java.nio.ByteBuffer;

/** Binary reply. */
public interface BinaryReply {
    void reply(ByteBuffer reply);
}
