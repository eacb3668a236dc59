/*
 * Turns a whole message into a byte buffer and back, with no envelope.
 */
package channel;

import java.nio.ByteBuffer;

/** Message codec. */
public interface MessageCodec {
    ByteBuffer encodeMessage(Object message);

    Object decodeMessage(ByteBuffer message);
}
