package B;

/** Component container: the component of a type. */
public interface ComponentContainer {
    <T> T a(Class<T> type);
}
