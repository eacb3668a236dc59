package I4

/** Source. */
interface b_2
