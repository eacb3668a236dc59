package G4

/** Marker for the handlers a router stands for. */
interface b_2
