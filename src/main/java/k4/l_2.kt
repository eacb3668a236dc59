package k4

/** Function1; a suspend block is one that takes its continuation. */
interface l_2<P1, R> : (P1) -> R
