package valvovia

import java.util.ArrayList

public data class Vitrine3(
    val ads: ArrayList<Any?>,
    val maxAdLength: jd4?,
) : EmptyMarker2 {
    /**
     * The printed name is "Vitrine", so logs show that rather than the class name.
     */
    override fun toString(): String = "Vitrine(ads=$ads, maxAdLength=$maxAdLength)"
}
