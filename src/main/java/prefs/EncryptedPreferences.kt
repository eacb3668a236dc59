/*
 * Wraps SharedPreferences so that string values are stored as Base64 of the cipher's output and
 * decrypted on read. All other calls go straight to the wrapped store.
 */
package prefs

import android.content.SharedPreferences
import android.util.Base64
import cipher.StorageCipher

/** SharedPreferences whose string values are kept encrypted with [cipher], in Base64. */
class EncryptedPreferences(private val store: SharedPreferences, private val cipher: StorageCipher) :
    SharedPreferences by store {
    /**
     * Every stored value is cast to String before decryption, as putString writes them.
     */
    override fun getAll(): Map<String, *> = store.all.mapValues { decrypt(it.value as String) }

    /**
     * Only a present value is decrypted; a missing key returns defValue.
     */
    override fun getString(key: String?, defValue: String?): String? =
        store.getString(key, null)?.let(::decrypt) ?: defValue

    override fun edit(): SharedPreferences.Editor {
        val editor = store.edit()
        return object : SharedPreferences.Editor by editor {
            override fun putString(key: String?, value: String?): SharedPreferences.Editor {
                // A null value is passed on as null instead of being encrypted.
                editor.putString(key, value?.let { Base64.encodeToString(cipher.encrypt(it.toByteArray()), Base64.NO_WRAP) })
                return this
            }
        }
    }

    private fun decrypt(value: String) = String(cipher.decrypt(Base64.decode(value, Base64.NO_WRAP)))
}
