package J3;

import channel.CallHandler;
import channel.MethodInvocation;
import channel.MethodResult;

/** Method-call handler under its short name; a channel hands it calls as a CallHandler. */
public interface n_2 extends CallHandler {
    void onMethodCall(m_2 call, o_2 result);

    @Override
    default void onMethodCall(MethodInvocation call, MethodResult result) {
        onMethodCall((m_2) call, (o_2) result);
    }
}
