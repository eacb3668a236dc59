package androidx.lifecycle;

/** LiveData observer. */
public interface z_2 {
    void onChanged(Object value);
}
