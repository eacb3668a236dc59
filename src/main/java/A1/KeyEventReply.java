package A1;

import io.flutter.plugin.common.BasicMessageChannel;
import java.util.Map;

/**
 * Reply to a key event sent to the framework: a map whose "handled" is true means handled, any
 * other reply not. 9 is the only kind built.
 */
public final class KeyEventReply implements BasicMessageChannel.Reply<Object> {
    public final g3.a_2 handler;

    public KeyEventReply(g3.a_2 handler, int kind) {
        this.handler = handler;
    }

    @Override
    public void reply(Object reply) {
        handler.onFrameworkResponse(reply instanceof Map && Boolean.TRUE.equals(((Map<?, ?>) reply).get("handled")));
    }
}
