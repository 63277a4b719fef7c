/*
 * Holds one optional stream marker (credits, recap or intro, with start and end in ms) together
 * with an error flag. The secondary constructor maps a server response into that marker, and the
 * primary constructor just stores both values. equals, hashCode and toString all use these two
 * fields.
 */
package valvovia

import com.zenrorio.phoenix.core.model.ui.synthetic.StreamTimestamp

public class StreamState {
  public val streamTimestamp: StreamTimestamp?

  public val error: Boolean

  /** The mark the server sent ([timestamp]: its type and bounds, ms). */
  public constructor(timestamp: com.zenrorio.phoenix.core.model.api.vod.StreamTimestampResp?, error: Boolean) : this(
    timestamp?.let {
      // A missing start or end becomes 0L.
      val start = it.startTime ?: 0L
      val end = it.endTime ?: 0L
      // A null type, or any type other than the credits constant and "recap", becomes Intro; a
      // null response gives a null marker.
      when (it.type) {
        StreamTimestampsState.CREDITS -> StreamTimestamp.Credits(start, end)
        "recap" -> StreamTimestamp.Recap(start, end)
        else -> StreamTimestamp.Intro(start, end)
      }
    },
    error
  )

  public constructor(streamTimestamp: StreamTimestamp?, error: Boolean) {
    this.streamTimestamp = streamTimestamp
    this.error = error
  }

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    else if (other == null) return false
    else if (other is StreamState) {
      if ((this.streamTimestamp != other.streamTimestamp)) return false
      else if ((this.error != other.error)) return false
      return true
    }
    else {
      return false
    }
  }

  public override fun hashCode(): Int {
    // Example: a null marker with error true gives 0 * 31 plus true.hashCode().
    var result: Int = (this.streamTimestamp?.hashCode() ?: 0) * 31
    result = this.error.hashCode() + result
    return result
  }

  /**
   * The labels currentStreamTimestamp and isError differ from the property names.
   */
  public override fun toString(): String = "State(currentStreamTimestamp=${this.streamTimestamp}, isError=${this.error})"
}
