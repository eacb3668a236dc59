package C1;

/** Handler waiting for an optional provider's delegate. */
public interface DeferredHandler {
}
