package defaults

/** Value of a kind nothing else claims. */
class FallbackValue
