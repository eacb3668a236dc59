package biometric

import android.content.Context
import cipher.GcmKeyCipher
import cipher.StorageCipher
import flutter.platform.Completion
import storage.StorageOptions
import javax.crypto.Cipher

/**
 * The biometric storage cipher: AES-GCM with the keystore's biometric key, through the Cipher that
 * authentication unlocked. It is also the deferred task of the non-biometric to biometric migration.
 */
class BiometricCipherTask(context: Context, cipher: Cipher?, options: StorageOptions) : Completion(),
    StorageCipher by GcmKeyCipher(cipher)
