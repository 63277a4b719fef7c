/*
 * Immutable @Parcelize record whose six properties each override a member of Entity, Typed or
 * ProgramSchedule; only position and imgUrl may be null.
 */
package valvovia

import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity

import kotlinx.parcelize.Parcelize

@Parcelize
data class HomePageSubscription(
        override val id :String,
        override val title :String,
        override val position :Int?,
        override val imgUrl :String?,
        override val type :String,
        override val showTime :Long
) : Entity, Typed, ProgramSchedule
