package M;

/** Observers: e hands them an item. */
public interface m0_2 {
    void e(Object item);
}
