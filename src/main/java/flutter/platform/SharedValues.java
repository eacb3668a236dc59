/*
 * Holds two separate shared state holders, each created with initial value 0.
 */
package flutter.platform;

import flow.StateHolder;
import support.SupportUtils;

public abstract class SharedValues {
    public static final StateHolder zeroValueA = SupportUtils.newState(0);
    public static final StateHolder zeroValueB = SupportUtils.newState(0);
}
