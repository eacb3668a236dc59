package channels;

import channel.CallChannel;
import channel.MethodCodec;
import channel.MethodResult;
import flutter.platform.ChannelAdapter;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;
import messaging.BinaryReply;

/**
 * Result of one incoming call: encodes it with the codec of the adapter's channel and replies
 * once; later results are dropped. notImplemented replies an empty (null) message.
 */
public class ResultAdapter implements MethodResult {
    private final ChannelAdapter adapter;
    private final BinaryReply reply;
    private final AtomicBoolean replied = new AtomicBoolean();

    public ResultAdapter(ChannelAdapter adapter, BinaryReply reply, int kind) {
        this.adapter = adapter;
        this.reply = reply;
    }

    private MethodCodec codec() {
        return ((CallChannel) adapter.secondary).codec;
    }

    private void send(ByteBuffer message) {
        if (!replied.getAndSet(true)) {
            reply.reply(message);
        }
    }

    @Override
    public void success(Object result) {
        send(codec().encodeSuccessEnvelope(result));
    }

    @Override
    public void error(String code, String message, Object details) {
        send(codec().encodeErrorEnvelope(code, message, details));
    }

    @Override
    public void notImplemented() {
        send(null);
    }
}
