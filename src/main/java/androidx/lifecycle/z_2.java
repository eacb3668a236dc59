package androidx.lifecycle;

/** LiveData observer. */
public interface z_2 {
    void a(Object value);
}
