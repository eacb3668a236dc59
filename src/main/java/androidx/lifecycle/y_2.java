package androidx.lifecycle;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * LiveData: d() gives the current value. An observer added with observeForever (or e) hears the current value
 * at once, when there is one, and every value set later.
 */
public class y_2 {
    private final Set<z_2> observers = new CopyOnWriteArraySet<>();
    private volatile Object value;

    public y_2(Object value) {
        this.value = value;
    }

    public Object d() {
        return value;
    }

    public void observeForever(z_2 observer) {
        if (observers.add(observer) && value != null) {
            observer.onChanged(value);
        }
    }

    public void e(z_2 observer) {
        observeForever(observer);
    }

    public void set(Object value) {
        this.value = value;
        for (z_2 observer : observers) {
            observer.onChanged(value);
        }
    }
}
