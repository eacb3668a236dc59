package r;

import java.util.ArrayList;
import java.util.List;

/** Tracker, guarded by {@code lock}: active {@code f}, current {@code c}, count {@code e_2}, entries {@code d}. */
public class d_2 {
    public boolean f;
    public final Object lock = new Object();
    public Object c;
    public int e_2;
    public final List<Object> d = new ArrayList<>();
}
