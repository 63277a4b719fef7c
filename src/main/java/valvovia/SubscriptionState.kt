package valvovia

import android.os.Parcelable

/** A subscription the offers flow hands back: bought ([BoughtSubscription]) or restored ([RestoredSubscription]). */
sealed interface SubscriptionState : Parcelable
