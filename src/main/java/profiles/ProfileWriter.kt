package profiles

/** Writes MIME type to profiles entries into the map of group [group]; a null type is skipped. */
class ProfileWriter(@JvmField val group: Int, @JvmField val target: MutableMap<Any?, Any?>) {
    fun write(mimes: List<String?>, profiles: Any?) {
        for (mime in mimes) if (mime != null) target[mime] = profiles
    }
}
