package cipher

import java.security.Key

/** Wraps and unwraps the storage key. */
interface KeyCipher {
    fun wrap(key: Key): ByteArray

    fun unwrap(wrappedKey: ByteArray, algorithm: String): Key
}
