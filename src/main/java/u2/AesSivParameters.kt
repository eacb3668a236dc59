package u2

/** AES-SIV parameters: key size in bytes and variant. */
class AesSivParameters(@JvmField val keySizeBytes: Int, @JvmField val variant: app.plugin.AesSivVariant)
