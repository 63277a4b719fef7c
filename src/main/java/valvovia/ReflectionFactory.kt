package valvovia

import kotlin.jvm.internal.Reflection
import kotlin.reflect.KClass

/**
 * The Kotlin class of a Java class, as `Reflection.getOrCreateKotlinClass` gives it. Callers
 * reach the one instance as [INSTANCE], [factory], [FACTORY], [instance], [provider] or [a]; every member hands on to
 * [Reflection.getOrCreateKotlinClass].
 */
@Suppress("UNCHECKED_CAST")
object ReflectionFactory {
    @JvmField val factory: ReflectionFactory = this
    @JvmField val instance: ReflectionFactory = this
    @JvmField val a: ReflectionFactory = this
    @JvmField val FACTORY: ReflectionFactory = this
    @JvmField val provider: ReflectionFactory = this

    fun <T : Any> getOrCreateKotlinClass(cls: Class<T>): KClass<T> = Reflection.getOrCreateKotlinClass(cls) as KClass<T>
    fun <T : Any> getKotlinClass(cls: Class<T>): KClass<T> = getOrCreateKotlinClass(cls)
    fun <T : Any> kotlinClass(cls: Class<T>): KClass<T> = getOrCreateKotlinClass(cls)
    fun <T : Any> ofClass(cls: Class<T>): KClass<T> = getOrCreateKotlinClass(cls)
    fun <T : Any> classOf(cls: Class<T>): KClass<T> = getOrCreateKotlinClass(cls)
    fun <T : Any> classRef(cls: Class<T>): KClass<T> = getOrCreateKotlinClass(cls)
    fun <T : Any> b(cls: Class<T>): KClass<T> = getOrCreateKotlinClass(cls)
    fun <T : Any> get(cls: Class<T>): KClass<T> = getOrCreateKotlinClass(cls)
    fun <T : Any> forClass(cls: Class<T>): KClass<T> = getOrCreateKotlinClass(cls)
    fun <T : Any> classFor(cls: Class<T>): KClass<T> = getOrCreateKotlinClass(cls)
    fun <T : Any> kotlinClassOf(cls: Class<T>): KClass<T> = getOrCreateKotlinClass(cls)
}
