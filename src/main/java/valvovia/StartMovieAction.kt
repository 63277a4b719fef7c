/*
 * Value type for a request to start a movie. It holds metadata and content ids, a start time, a
 * view id and an optional next-episode autoplay value, compares them field by field, combines them
 * into one hash and prints them in a readable form.
 */
package valvovia

class StartMovieAction(
    val metadataId: String,
    val contentId: String,
    val startMovieTime: Long,
    val viewId: String,
    val nextEpisodeAutoplay: Int?,
) : SampleSizeCalculator() {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is StartMovieAction) return false
    val yed: StartMovieAction = other
    if (this.metadataId != yed.metadataId) return false
    if (this.contentId != yed.contentId) return false
    if (this.startMovieTime != yed.startMovieTime) return false
    if (this.viewId != yed.viewId) return false
    // A null nextEpisodeAutoplay equals only another null.
    if (this.nextEpisodeAutoplay != yed.nextEpisodeAutoplay) return false
    return true
  }

  /**
   * The hash chains the fields with multiplier 31 through CommonUtils.hashCombineString, in the
   * same order that equals checks them; a null autoplay value adds 0, since Kotlin's hashCode on
   * null returns 0.
   */
  override fun hashCode(): Int =
      this.nextEpisodeAutoplay.hashCode() +
          CommonUtils.hashCombineString(
              (CommonUtils.hashCombineString(this.metadataId.hashCode() * 31, 31, this.contentId) +
                  this.startMovieTime.hashCode()) * 31,
              31,
              this.viewId,
          )

  override fun toString(): String = buildString {
    append("StartMovie(metadataId=")
    append(this@StartMovieAction.metadataId)
    append(", contentId=")
    append(this@StartMovieAction.contentId)
    append(", startMovieTime=")
    append(this@StartMovieAction.startMovieTime)
    append(", viewId=")
    append(this@StartMovieAction.viewId)
    append(", nextEpisodeAutoplay=")
    append(this@StartMovieAction.nextEpisodeAutoplay)
    append(')')
  }
}
