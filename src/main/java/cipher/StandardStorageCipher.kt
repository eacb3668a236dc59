package cipher

import android.content.Context
import android.util.Base64
import storage.StorageOptions
import java.security.Key
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.IvParameterSpec

/**
 * AES storage cipher, mode 1 GCM and mode 0 CBC; output is the IV followed by the ciphertext. The
 * app's data key is made on first use and kept wrapped by the key cipher in the key preferences.
 * [cipher], when given, is the Cipher object to run (one that authentication unlocked).
 */
class StandardStorageCipher(private val key: Lazy<Key>, mode: Int, private val cipher: Cipher?) : StorageCipher {
    constructor(context: Context, keyCipher: KeyCipher, options: StorageOptions, mode: Int) :
        this(lazy { dataKey(context, keyCipher) }, mode, null)

    private val gcm = mode == 1
    private val ivSize = if (gcm) 12 else 16

    private fun cipher() = cipher ?: Cipher.getInstance(
        (if (gcm) StorageCipherAlgorithm.AES_GCM_NoPadding else StorageCipherAlgorithm.AES_CBC_PKCS7Padding).transformation
    )

    override fun encrypt(input: ByteArray): ByteArray {
        val c = cipher()
        c.init(Cipher.ENCRYPT_MODE, key.value)
        return c.iv + c.doFinal(input)
    }

    override fun decrypt(input: ByteArray): ByteArray {
        val c = cipher()
        c.init(Cipher.DECRYPT_MODE, key.value, if (gcm) GCMParameterSpec(128, input, 0, ivSize) else IvParameterSpec(input, 0, ivSize))
        return c.doFinal(input, ivSize, input.size - ivSize)
    }

    private companion object {
        fun dataKey(context: Context, keyCipher: KeyCipher): Key {
            val preferences = context.getSharedPreferences("FlutterSecureKeyStorage", Context.MODE_PRIVATE)
            val name = "data_key_" + keyCipher.javaClass.simpleName
            preferences.getString(name, null)?.let {
                return keyCipher.unwrap(Base64.decode(it, Base64.NO_WRAP), "AES")
            }
            val key = KeyGenerator.getInstance("AES").apply { init(256) }.generateKey()
            preferences.edit().putString(name, Base64.encodeToString(keyCipher.wrap(key), Base64.NO_WRAP)).apply()
            return key
        }
    }
}
