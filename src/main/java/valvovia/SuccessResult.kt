/*
 * Carries a successful image load: the image, the request that produced it, the data source, the
 * memory and disk cache keys and two flags. The image and request are also served through the
 * ImageResult getters. Equality compares every field, with the data source checked by identity.
 */
package valvovia

class SuccessResult(
    @JvmField val image: Image,
    @JvmField val request: ImageRequest,
    @JvmField val dataSource: DataSource,
    @JvmField val memoryCacheKey: MemoryCacheKey?,
    @JvmField val diskCacheKey: String?,
    @JvmField val isSampled: Boolean,
    @JvmField val isPlaceholderCached: Boolean
) : ImageResult {

    override fun getImage(): Image {
        return image
    }

    override fun getRequest(): ImageRequest {
        return request
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SuccessResult) {
            return false
        }
        return image == other.image && request == other.request && dataSource === other.dataSource && memoryCacheKey == other.memoryCacheKey && diskCacheKey == other.diskCacheKey && isSampled == other.isSampled && isPlaceholderCached == other.isPlaceholderCached
    }

    /**
     * Combines the fields in declaration order with multiplier 31, with nullable keys counting as
     * 0; isSampled is mixed in through hashCombineBoolean and isPlaceholderCached is added last.
     */
    override fun hashCode(): Int {
        val hc = image.hashCode() * 31
        val result = (request.hashCode() + hc) * 31
        val result2 = (dataSource.hashCode() + result) * 31
        val result3 = (result2 + (memoryCacheKey?.hashCode() ?: 0)) * 31
        val result4 = HashUtils.hashCombineBoolean((result3 + (diskCacheKey?.hashCode() ?: 0)) * 31, 31, isSampled)
        return isPlaceholderCached.hashCode() + result4
    }

    override fun toString(): String {
        return "SuccessResult(image=" + image + ", request=" + request + ", dataSource=" + dataSource + ", memoryCacheKey=" + memoryCacheKey + ", diskCacheKey=" + diskCacheKey + ", isSampled=" + isSampled + ", isPlaceholderCached=" + isPlaceholderCached + ')'
    }
}
