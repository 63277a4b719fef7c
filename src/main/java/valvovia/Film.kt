/*
 * Parcelable Entity for a film, adding a watched flag, an optional metadata error, an expiry
 * message and a monetization code; @Parcelize generates the parceling code.
 */
package valvovia

import android.os.Parcelable
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import kotlinx.parcelize.Parcelize

@Parcelize
data class Film(
    override val id: String,
    override val title: String,
    override val position: Int?,
    override val imgUrl: String?,
    val isWatch: Boolean,
    val metadataError: ApiError?,
    val expireMessage: String?,
    val monetization: MonetizationCode?
) : Entity, Parcelable
