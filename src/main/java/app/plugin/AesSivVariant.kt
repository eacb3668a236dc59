package app.plugin

/** AES-SIV variant: how a key's output is prefixed. */
enum class AesSivVariant { TINK }
