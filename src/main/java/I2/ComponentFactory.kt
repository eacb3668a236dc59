package I2

/** Component factory: builds a component from the container. */
interface ComponentFactory {
    fun b(container: B.ComponentContainer): Any?
}
