package valvovia

import android.content.Context
import android.content.SharedPreferences
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

/** The app's stored user data (preferences "user-data"), as the start sequence uses it. */
interface ConfigManager

/**
 * Stored user data: values are JSON strings in named SharedPreferences ([storage]). The start
 * sequence stores the app version in it and resets the onboarding state when the version changes.
 */
class ConfigManagerImpl(context: Context, json: Json) : ConfigManager {

    @JvmField
    val storage = ConfigStorage(context, json)

    @Volatile
    var enabled = false
        private set

    /** Turns the store on; the start sequence does so before its version check. */
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    /** Forgets which onboardings were shown, so they are offered again. */
    fun resetOnboarding(mode: ResetMode) {
        when (mode) {
            ResetMode.DEFAULT -> storage.getPreferences("user-data").edit().remove("showing-onboarding-id").commit()
        }
    }
}

enum class ResetMode { DEFAULT }

/** Named preferences of the app and the JSON codec of their values. */
class ConfigStorage(private val context: Context, json: Json) {

    @JvmField
    val json = JsonCodec(json)

    fun getPreferences(name: String): SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
}

/** JSON codec of stored values: the string first when decoding, the serializer first when encoding. */
class JsonCodec(private val json: Json) {
    fun <T> decode(value: String, deserializer: DeserializationStrategy<T>): T = json.decodeFromString(deserializer, value)
    fun <T> encode(serializer: SerializationStrategy<T>, value: T): String = json.encodeToString(serializer, value)
}

/** Codec of a stored string. */
@JvmField
val StringCodec: KSerializer<String> = String.serializer()

/** The codec of [codec] that also takes null. */
fun <T : Any> toNullableCodec(codec: KSerializer<T>): KSerializer<T?> = codec.nullable
