package cipher

import android.content.Context
import storage.StorageOptions

/** Builds a key-wrapping algorithm's key cipher. */
fun interface KeyCipherCreator {
    fun create(context: Context, options: StorageOptions): KeyCipher
}
