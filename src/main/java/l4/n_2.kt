package l4

/** Ref cell. */
typealias n_2 = kotlin.jvm.internal.Ref.ObjectRef<Any?>
