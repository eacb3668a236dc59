package a3;

import io.flutter.plugin.common.BasicMessageChannel;
import java.util.Map;

/**
 * Multi-role: an on-disk capture callback, with the file {@code l} and the host result {@code m};
 * or a basic message channel, with the messenger {@code l} and the channel name {@code m}.
 */
public class w_2 {
    public Object l;
    public Object m;

    public w_2(Object l, Object m) {
        this.l = l;
        this.m = m;
    }

    /** Replies a capture failure to the host result. */
    public void onError(G.ImageCaptureException error) {
        O3.s0_2.replyError(error, (O3.HostResult) m);
    }

    /** Sends {@code message} JSON-encoded on the channel and hands the decoded reply to {@code reply}. */
    public void send(Map<String, Object> message, A1.KeyEventReply reply) {
        new BasicMessageChannel<Object>((messaging.BinaryMessenger) l, (String) m, channel.PlatformCodec.INSTANCE)
                .send(message, reply);
    }
}
