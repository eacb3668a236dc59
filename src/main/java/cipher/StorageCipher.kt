package cipher

/** Encrypts and decrypts stored values. */
interface StorageCipher {
    fun encrypt(input: ByteArray): ByteArray

    fun decrypt(input: ByteArray): ByteArray
}
