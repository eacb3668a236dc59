package u2

/** AES-SIV parameters: key size in bytes [a] and variant [b]. */
class e(@JvmField val a: Int, @JvmField val b: app.plugin.d_2)
