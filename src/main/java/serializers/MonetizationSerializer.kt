package serializers

import com.zenrorio.util.network.model.config.settings.Monetization
import kotlinx.serialization.SerializationException

/** Monetization as the settings write it: lower-case text ("free", "subscription", "buy"). */
object MonetizationSerializer : LowerCaseEnumSerializer<Monetization>("serializers.Monetization", Monetization.entries) {
    override fun unknown(text: String): Monetization = throw SerializationException("Unknown monetization: $text")
}
