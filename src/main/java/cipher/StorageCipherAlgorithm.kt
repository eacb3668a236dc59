package cipher

import java.security.GeneralSecurityException
import java.security.Provider
import javax.crypto.Cipher

/**
 * Data-encryption algorithms, each with its JCA transformation and the first API level that has it.
 * implementation is the platform's provider of the transformation, null where there is none.
 */
enum class StorageCipherAlgorithm(@JvmField val transformation: String, @JvmField val minVersionCode: Int) {
    AES_CBC_PKCS7Padding("AES/CBC/PKCS5Padding", 1),
    AES_GCM_NoPadding("AES/GCM/NoPadding", 23);

    val implementation: Provider?
        get() = try {
            Cipher.getInstance(transformation).provider
        } catch (e: GeneralSecurityException) {
            null
        }
}
