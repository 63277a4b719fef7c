/*
 * Response model with an optional data list and meta; equality, hashing and printing use both.
 */
package valvovia

@SerialModel
class TnsConfigResponse(seenFields: Int, data: List<*>?, meta: ResponseMeta?) {

    /**
     * Bit 1 of seenFields marks data as present; when it is clear, data is null whatever was
     * passed. For example, seenFields 2 keeps meta and drops data.
     */
    @JvmField
    val data: List<*>? = if ((seenFields and 1) == 0) null else data

    @JvmField
    val meta: ResponseMeta? = if ((seenFields and 2) == 0) null else meta

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TnsConfigResponse) {
            return false
        }
        if (data != other.data) {
            return false
        }
        if (meta != other.meta) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        val i = (data?.hashCode() ?: 0) * 31
        return i + (meta?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "TnsConfigResponse(data=$data, meta=$meta)"
    }

    /**
     * The data serializer is built lazily by LazyProviderFactory(25); meta has no entry here.
     */
    companion object {
        /** Serializers of the fields, in declaration order. */
        @JvmField
        val childSerializers: Array<LazySerializer?> =
            arrayOf(lazy(LazyThreadSafetyMode.PUBLICATION, LazyProviderFactory(25)), null)
    }
}
