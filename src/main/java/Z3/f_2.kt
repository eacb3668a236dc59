package Z3

/** Store. */
interface f_2
