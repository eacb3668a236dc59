package s4

/** Camera session state callbacks [a], all told of each state change. */
class d_2(@JvmField val a: List<*>)
