package u2

/** AES-SIV parameters: key size in bytes [a] and variant [b]. */
class AesSivParameters(@JvmField val a: Int, @JvmField val b: app.plugin.AesSivVariant)
