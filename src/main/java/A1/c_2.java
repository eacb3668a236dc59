package A1;

/** Multi-role: an observable whose {@code m} is its LiveData (task side). */
public class c_2 {
    public Object m;

    public c_2() {
    }
}
