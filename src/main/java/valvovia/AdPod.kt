package valvovia

import java.util.ArrayList

public data class AdPod(
    val ads: ArrayList<Any?>,
    val maxAdLength: kotlin.time.Duration?,
) : EmptyMarker2, MidRollSource {
    /** How long the pod's ads may play. */
    val duration: kotlin.time.Duration? get() = maxAdLength

    /**
     * The printed name is "Vitrine", so logs show that rather than the class name.
     */
    override fun toString(): String = "Vitrine(ads=$ads, maxAdLength=$maxAdLength)"
}
