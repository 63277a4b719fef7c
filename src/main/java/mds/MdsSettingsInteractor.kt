package mds

import com.zenrorio.util.network.model.config.settings.Attributes

/**
 * The Mds settings (the attributes of the Mds configuration: watch-point interval, texts, limits)
 * as the screens read them; null until a configuration has been loaded.
 */
class MdsSettingsInteractor {
    @Volatile
    var mdsSettings: Attributes? = null

    fun currentSettings(): Attributes? = mdsSettings

    fun getSettings(): Attributes? = mdsSettings

    /** The payment type the app offers (the available one of the lowest priority); null before the settings load. */
    fun current(): String? = mdsSettings?.paymentTypes?.filter { it.available != false }?.minByOrNull { it.priority ?: Int.MAX_VALUE }?.code
}
