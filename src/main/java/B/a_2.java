package B;

/** Component container: the component of a type. */
public interface a_2 {
    <T> T a(Class<T> type);
}
