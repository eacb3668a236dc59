package I2

/** Component factory: builds a component from the container. */
interface e {
    fun b(container: B.a_2): Any?
}
