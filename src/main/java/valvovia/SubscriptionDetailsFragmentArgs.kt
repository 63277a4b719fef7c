/*
 * Builds navigation arguments for a subscription details screen from a Bundle. fromBundle reads
 * two required strings and one optional details object. It throws instead of returning null when a
 * required key is missing or holds null. The class loader is set before any read so that stored
 * custom types can be restored.
 */
package valvovia

import android.os.Bundle
import androidx.navigation.NavArgs
import android.os.Parcelable
import com.zenrorio.phoenix.core.model.api.offers.FullSubscriptionDetails
import java.io.Serializable

data class SubscriptionDetailsFragmentArgs(
    val subscriptionName: String,
    val subscriptionId: String,
    val fullSubscriptionDetails: FullSubscriptionDetails?
) : NavArgs {
    companion object {
        /**
         * Lets Java callers write SubscriptionDetailsFragmentArgs.fromBundle(bundle) without going
         * through Companion.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): SubscriptionDetailsFragmentArgs? {
            // Must come before any get, so that a stored FullSubscriptionDetails is unpacked with
            // this class's loader rather than the bundle's default.
            bundle.setClassLoader(
                SubscriptionDetailsFragmentArgs::class.java.classLoader
            )
            // Declared as a nullable local so that, once the null check passes, a smart cast lets
            // it reach the constructor as a non-null String.
            var subscriptionName: String? = null
            // Name, then id, are checked in order; the first missing or null one
            // throws IllegalArgumentException.
            return if (!bundle.containsKey("subscriptionName")) {
                throw IllegalArgumentException("Required argument \"subscriptionName\" is missing and does not have an android:defaultValue")
                null
            } else {
                subscriptionName = bundle.getString("subscriptionName")
                if (subscriptionName == null) {
                    throw IllegalArgumentException("Argument \"subscriptionName\" is marked as non-null but was passed a null value.")
                    null
                } else {
                    if (!bundle.containsKey("subscriptionId")) {
                        throw IllegalArgumentException("Required argument \"subscriptionId\" is missing and does not have an android:defaultValue")
                        null
                    } else {
                        val subscriptionId = bundle.getString("subscriptionId")

                        if (subscriptionId == null) {
                            throw IllegalArgumentException("Argument \"subscriptionId\" is marked as non-null but was passed a null value.")
                            null
                        } else {
                            val fullSubscriptionDetails: FullSubscriptionDetails?
                            if (!bundle.containsKey("fullSubscriptionDetails")) {
                                // A missing key is not an error, because this argument is optional
                                // and simply becomes null.
                                fullSubscriptionDetails = null
                            } else {
                                // If the type is neither Parcelable nor Serializable, the whole
                                // parse throws, even though name and id were valid.
                                if (!Parcelable::class.java.isAssignableFrom(FullSubscriptionDetails::class.java) && !Serializable::class.java.isAssignableFrom(
                                        FullSubscriptionDetails::class.java
                                    )
                                ) {
                                    // The check looks at the declared class, not the bundle's
                                    // contents, so it gives the same result on every call.
                                    throw UnsupportedOperationException(
                                        FullSubscriptionDetails::class.java.name.plus(
                                            " must implement Parcelable or Serializable or must be an Enum."
                                        )
                                    )
                                    return null
                                }
                                // A key that is present but holds null gives null details. A value
                                // of another type fails the cast with ClassCastException.
                                fullSubscriptionDetails = bundle.get("fullSubscriptionDetails") as FullSubscriptionDetails?
                            }

                            // Reached only when both required strings were found and non-null.
                            SubscriptionDetailsFragmentArgs(
                                subscriptionName,
                                subscriptionId = subscriptionId,
                                fullSubscriptionDetails = fullSubscriptionDetails
                            )
                        }
                    }
                }
            }
        }
    }
}
