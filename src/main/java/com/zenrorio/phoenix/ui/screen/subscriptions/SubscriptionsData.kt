/*
 * Groups subscription entities under one tab, active or inactive, as a list item that can also be
 * parcelled. The tab goes as its enum name, then the entity count, then each entity through its
 * own writeToParcel. CREATOR reads them back in that order and rebuilds each entity with the
 * creator that parcelize provides for Entity.Subscription.
 */
package com.zenrorio.phoenix.ui.screen.subscriptions

import android.os.Parcel
import android.os.Parcelable
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import list.ListItem
import java.util.ArrayList

class SubscriptionsData(
        val tabType: TabType,
        val entities: List<Entity.Subscription>
) : Parcelable, ListItem {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SubscriptionsData> {
            override fun newArray(size: Int): Array<SubscriptionsData?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): SubscriptionsData {
                val tabType: TabType = TabType.valueOf(parcel.readString()!!)

                val entitiesSize = parcel.readInt()
                val entities = ArrayList<Entity.Subscription>(entitiesSize)
                repeat(entitiesSize) {
                    // Each entity must be read by the creator that matches what its writeToParcel
                    // wrote, or the following entities are misread.
                    entities.add(kotlinx.parcelize.parcelableCreator<Entity.Subscription>().createFromParcel(parcel))
                }

                return SubscriptionsData(
                        tabType = tabType,
                        entities = entities
                )
            }
        }
    }

    /**
     * The id is the tab's ordinal: ACTIVE gives 0 and INACTIVE gives 1. Two items for the same tab
     * share an id, and reordering the enum changes both ids.
     */
    override fun getItemId(position: Int): Long = tabType.ordinal.toLong()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(tabType.name)
        dest.writeInt(entities.size)
        entities.forEach { it.writeToParcel(dest, flags) }
    }

    /**
     * The order of the constants matters, because getItemId uses the ordinal and parcels store the
     * name.
     */
    enum class TabType { ACTIVE, INACTIVE }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubscriptionsData) return false

        if (tabType != other.tabType) return false
        if (entities != other.entities) return false

        return true
    }

    override fun hashCode(): Int {
        var result = tabType.hashCode()
        result = 31 * result + entities.hashCode()
        return result
    }

    override fun toString(): String {
        return "SubscriptionsData(tabType=$tabType, entities=$entities)"
    }
}
