package valvovia

import kotlin.reflect.jvm.internal.KotlinReflectionInternalError

/** Renamed Kotlin reflection failures (KotlinReflectionInternalError); each member always throws. */
object ReflectionErrors {
    /** The parts joined into one message. */
    @JvmStatic
    fun fail(vararg parts: Any?): Nothing = throw KotlinReflectionInternalError(parts.joinToString(""))

    @JvmStatic
    fun report(vararg parts: Any?): Nothing = throw KotlinReflectionInternalError(parts.joinToString(""))

    @JvmStatic
    fun reportMissingSuperclass(vararg parts: Any?): Nothing = throw KotlinReflectionInternalError(parts.joinToString(""))
}
