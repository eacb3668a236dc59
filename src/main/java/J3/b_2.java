package J3;

import io.flutter.plugin.common.BasicMessageChannel;

/** Message handler under its short name; a basic message channel hands it messages. */
public interface b_2 extends BasicMessageChannel.MessageHandler<Object> {
    void h(Object message, A.j0_2 reply);

    @Override
    default void onMessage(Object message, BasicMessageChannel.Reply<Object> reply) {
        h(message, reply::reply);
    }
}
