package cipher

import keystore.AndroidKeyStore
import java.security.Key
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * AES-GCM key cipher over the keystore's biometric key, which also encrypts data directly;
 * [cipher] is the Cipher that biometric authentication unlocked, when there is one.
 */
class GcmKeyCipher(cipher: Cipher?) : KeyCipher,
    StorageCipher by StandardStorageCipher(lazy { AndroidKeyStore.secretKey("biometric_key") }, 1, cipher) {
    override fun wrap(key: Key): ByteArray = encrypt(key.encoded)

    override fun unwrap(wrappedKey: ByteArray, algorithm: String): Key = SecretKeySpec(decrypt(wrappedKey), algorithm)
}
