package G4

/** Function of a source. */
interface a_2 {
    fun a(input: I4.b_2): Any?
}
