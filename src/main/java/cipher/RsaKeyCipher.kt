/*
 * Wraps AES keys with the key pair's public RSA key and unwraps them with its private key,
 * building a new Cipher for each call.
 */
package cipher

import keystore.AndroidKeyStore
import java.security.Key
import javax.crypto.Cipher

/** RSA/ECB/PKCS1Padding key cipher over the keystore's key pair. */
class RsaKeyCipher : KeyCipher {
    private val keys = AndroidKeyStore.keyPair("key_wrapper")

    /**
     * Each call gets a new Cipher instance, initialised in the given mode.
     */
    private fun cipher(mode: Int, key: Key) = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(mode, key) }

    override fun wrap(key: Key): ByteArray = cipher(Cipher.WRAP_MODE, keys.public).wrap(key)

    override fun unwrap(wrappedKey: ByteArray, algorithm: String): Key =
        cipher(Cipher.UNWRAP_MODE, keys.private).unwrap(wrappedKey, algorithm, Cipher.SECRET_KEY)
}
