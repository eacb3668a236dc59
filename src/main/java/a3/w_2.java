package a3;

import io.flutter.plugin.common.BasicMessageChannel;
import java.util.Map;

/** Pair of values; as a basic message channel {@code l} is the messenger and {@code m} the channel name. */
public class w_2 {
    public Object l;
    public Object m;

    public w_2(Object l, Object m) {
        this.l = l;
        this.m = m;
    }

    /** Sends {@code message} JSON-encoded on the channel and hands the decoded reply to {@code reply}. */
    public void E(Map<String, Object> message, A1.b_2 reply) {
        new BasicMessageChannel<Object>((messaging.BinaryMessenger) l, (String) m, channel.PlatformCodec.INSTANCE)
                .send(message, reply);
    }
}
