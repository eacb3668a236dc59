package io.flutter.embedding.engine.renderer

/** Renderer: keeps the listeners told when it displays; a adds one, e removes it. */
open class k_2 {
    @JvmField
    val listeners = LinkedHashSet<Any?>()

    fun a(listener: Any?) {
        listeners.add(listener)
    }

    fun e(listener: Any?) {
        listeners.remove(listener)
    }
}
