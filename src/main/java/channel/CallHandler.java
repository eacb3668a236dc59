/*
 * Receives a decoded method call together with the result used to answer it.
 */
package channel;

/** Method-call handler. */
public interface CallHandler {
    void onMethodCall(MethodInvocation call, MethodResult result);
}
