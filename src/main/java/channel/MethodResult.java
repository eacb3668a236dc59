package channel;

/** Method-call result. */
public interface MethodResult extends I3.h_2 {
    void success(Object result);

    void error(String code, String message, Object details);

    void notImplemented();

    @Override
    default void a() {
        notImplemented();
    }

    @Override
    default void b(String code, String message, Object details) {
        error(code, message, details);
    }

    @Override
    default void c(Object result) {
        success(result);
    }
}
