package storage

import android.content.Context
import android.content.SharedPreferences
import cipher.StorageCipher
import common.CallbackHolder
import flutter.platform.PluginTaskHandler
import prefs.EncryptedPreferences

/** The secure-storage plugin's state: its preferences, its storage cipher and its cipher configuration. */
class SecureStorage(@JvmField val context: Context, @JvmField val cipherConfig: PluginTaskHandler) {
    @JvmField
    var preferences: SharedPreferences? = null

    @JvmField
    var storageCipher: StorageCipher? = null

    /** Moves every entry of the encrypted store into [target], encrypted with [cipher]. */
    fun migrate(source: EncryptedPreferences, target: SharedPreferences, cipher: StorageCipher?) =
        encryptAll(source.all, target, cipher!!)

    companion object {
        /** Clears the old store, which the holder keeps as its secondary preferences. */
        @JvmStatic
        fun cleanUp(holder: CallbackHolder) =
            (holder.secondaryPreferences as SharedPreferences).edit().clear().apply()

        /** Writes every entry into [preferences], its value encrypted with [cipher]. */
        @JvmStatic
        fun encryptAll(entries: Map<*, *>?, preferences: SharedPreferences?, cipher: StorageCipher) {
            val editor = EncryptedPreferences(preferences!!, cipher).edit()
            for ((key, value) in entries!!) {
                editor.putString(key as String, value.toString())
            }
            editor.apply()
        }
    }
}
