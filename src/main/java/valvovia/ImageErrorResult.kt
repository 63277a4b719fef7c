package valvovia

/**
 * Result of an image request that ended with an error.
 *
 * @param image The image to show for the failed request, if any.
 * @param request The request that failed.
 * @param throwable The error that caused the request to fail.
 */
public class ImageErrorResult(
    public override val image: ResultImage?,
    public override val request: ImageLoadRequest,
    public val throwable: Throwable,
) : ImageLoadResult {

    /**
     * Equal only when the image, request and throwable all match. Throwable does not override
     * equals, so two separate errors with the same message are not equal.
     */
    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ImageErrorResult) {
            return false
        }
        if (image != other.image || request != other.request || throwable != other.throwable) {
            return false
        }
        return true
    }

    /**
     * Uses the same three fields as equals, and a missing image hashes as 0, so equal results
     * always hash alike.
     */
    public override fun hashCode(): Int {
        var result = 0
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + request.hashCode()
        result = 31 * result + throwable.hashCode()
        return result
    }

    public override fun toString(): String = "ErrorResult(" +
            "image=$image, " +
            "request=$request, " +
            "throwable=$throwable" +
            ")"
}
