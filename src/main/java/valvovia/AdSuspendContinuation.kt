/*
 * Picks prepared ads for holder in two suspend steps. processAds maps each request from the use
 * case's config job to either NoAd or a PreparedAd, depending on whether its first creative has a
 * media file of an accepted type. resolveFirst takes the list from AdPrepareHolder.adsDeferred and
 * returns its first entry that is not NoAd.
 */
package valvovia

/**
 * Suspend steps that pick the prepared ads of [holder].
 */
class AdSuspendContinuation(val holder: AdPrepareHolder) {

    suspend fun resolveFirst(): Any {
        val items = AdPrepareHolder.adsDeferred(holder).L()
        var first: Any? = null
        for (item in items as Iterable<*>) {
            if ((item as AdResult) !is NoAd) {
                first = item
                break
            }
        }
        // An empty list, or one holding only NoAd entries, leaves first null, so NoAd.INSTANCE is
        // returned.
        return first as AdResult? ?: NoAd.INSTANCE
    }

    suspend fun processAds(): List<Any> {
        val adPrepareUseCase = holder.adPrepareUseCase

        val configJob = adPrepareUseCase.configJob

        val requests = configJob.w() as Iterable<*>
        // Each request yields exactly one result, in request order, so output index i belongs to
        // request i.
        return requests.map { element ->
            val request = element as AdRequest?
            if (request == null) {
                NoAd.INSTANCE
            } else {
                val creative = request.creatives.firstOrNull() as AdCreative?
                if (creative == null) {
                    NoAd.INSTANCE
                } else {
                    // First media file whose type the player supports.
                    val mediaFile = creative.mediaFiles.firstOrNull { file ->
                        val type = (file as MediaFile).type
                        if (type == MediaType.NOT_SUPPORTED) {
                            false
                        } else {
                            val supportedTypes = holder.capabilities?.supportedTypes
                            // A null capabilities object or a null supportedTypes list rejects
                            // every file, so such a request ends as NoAd.
                            if (supportedTypes != null) a20.r(supportedTypes, type) else false
                        }
                    }
                    if (mediaFile == null) {
                        NoAd.INSTANCE
                    } else {
                        request.extensions.filterIsInstance<AdGesture>().firstOrNull()
                        PreparedAd()
                    }
                }
            }
        }
    }
}
