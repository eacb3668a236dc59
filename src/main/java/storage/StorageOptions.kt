package storage

/** Secure-storage options; readOnly keeps the chosen algorithm names from being saved. */
class StorageOptions(val readOnly: Boolean)
