package channel;

/** Decoded method call. */
public class MethodInvocation extends J3.m_2 {
    public final String method;

    public MethodInvocation(String method, Object arguments) {
        super(method, arguments);
        this.method = method;
    }
}
