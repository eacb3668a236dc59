package A1;

/**
 * Multi-role: an observable whose {@code m} is its LiveData (task side) or, as a transport-context
 * builder, the extras; {@code priority} is the priority and T sets the backend name.
 */
public class c_2 {
    public Object m;
    public M1.Priority priority;
    private String backendName;

    public c_2() {
    }

    public c_2 T(String backendName) {
        this.backendName = backendName;
        return this;
    }

    public TransportContext A() {
        return new TransportContext(backendName, priority, (byte[]) m);
    }
}
