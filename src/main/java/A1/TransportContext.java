package A1;

/** Where events go: backend name, priority and the backend's extras. */
public final class TransportContext {
    public final String backendName;
    public final M1.Priority priority;
    public final byte[] extras;

    public TransportContext(String backendName, M1.Priority priority, byte[] extras) {
        this.backendName = backendName;
        this.priority = priority;
        this.extras = extras;
    }
}
