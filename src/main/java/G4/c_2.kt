package G4

/** Consumer. */
interface c_2 {
    fun accept(input: Any?)
}
