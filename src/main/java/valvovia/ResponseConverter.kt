package valvovia

/**
 * The app's JSON codec under its renamed name: kotlinx.serialization's Json (the one NetworkModule
 * registers), used by the Retrofit converters, ktor's content negotiation and the body parsers.
 */
typealias ResponseConverter = kotlinx.serialization.json.Json
