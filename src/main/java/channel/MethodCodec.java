package channel;

import java.nio.ByteBuffer;

/** Method codec: calls one way, success or error envelopes the other. */
public interface MethodCodec {
    ByteBuffer encodeMethodCall(MethodInvocation call);

    MethodInvocation decodeMethodCall(ByteBuffer message);

    ByteBuffer encodeSuccessEnvelope(Object result);

    ByteBuffer encodeErrorEnvelope(String code, String message, Object details);

    /** The envelope as a list: [result] on success, [code, message, details] on error. */
    java.util.List<Object> decodeEnvelope(ByteBuffer envelope);

    /** Error envelope for a failure the handler did not catch, with its stack trace as details. */
    default ByteBuffer encodeError(String message, String stackTrace) {
        return encodeErrorEnvelope("error", message, stackTrace);
    }
}
