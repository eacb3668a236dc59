/*
 * Builds AppComponent bindings chosen by numeric id and creates a new object on each get; A.e.l
 * places one inside a caching holder.
 */
package A0;

import app.dispatch.AppComponent;
import app.dispatch.ThreadPoolConfig;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Per-id source of AppComponent: builds binding {@code id} anew on each get(). */
public class SwitchingProvider implements s3.BindingProvider {
    public final AppComponent component;
    public final int id;

    public SwitchingProvider(AppComponent component, int id) {
        this.component = component;
        this.id = id;
    }

    @Override
    public Object get() {
        switch (id) {
            case 7:
                ThreadPoolConfig config = component.threadConfig;
                // Id 7 is a fixed pool sized by threadCount, whose threads take threadPriority and
                // no StrictMode policy.
                return Executors.newFixedThreadPool(config.threadCount, new J2.PriorityThreadFactory(config.threadPriority, null));
            case 18:
                // Id 18 looks up the pool provider on every call, so each task goes to whatever
                // pool that provider returns at that moment.
                return (Executor) command -> ((ExecutorService) component.threadPoolProvider.get()).execute(command);
            default:
                throw new IllegalStateException("No binding for id " + id);
        }
    }
}
