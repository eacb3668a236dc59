package types;

/** Reference to a model class. */
public class ClassRef {
}
