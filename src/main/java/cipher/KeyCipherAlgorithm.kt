package cipher

/** Key-wrapping algorithms, each with the first API level that has it and its key cipher. */
enum class KeyCipherAlgorithm(@JvmField val creator: KeyCipherCreator, @JvmField val minVersionCode: Int) {
    RSA_ECB_PKCS1Padding({ _, _ -> RsaKeyCipher() }, 1),
    AES_GCM_NoPadding({ _, _ -> GcmKeyCipher(null) }, 23)
}
