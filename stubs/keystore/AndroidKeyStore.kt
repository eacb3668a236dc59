// Stand-in for the device's hardware keystore (Android's "AndroidKeyStore"), which Robolectric does
// not have: keys are made in software on first use of an alias and kept for the process.
package keystore

import java.security.KeyPair
import java.security.KeyPairGenerator
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

object AndroidKeyStore {
    private val keys = HashMap<String, Any>()

    @Synchronized
    fun keyPair(alias: String) =
        keys.getOrPut(alias) { KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair() } as KeyPair

    @Synchronized
    fun secretKey(alias: String) =
        keys.getOrPut(alias) { KeyGenerator.getInstance("AES").apply { init(256) }.generateKey() } as SecretKey
}
