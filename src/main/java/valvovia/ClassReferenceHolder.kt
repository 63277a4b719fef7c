package valvovia

import kotlin.reflect.KClass

/** Holds the [factory] whose [getClassReference] gives the Kotlin class of a Java class. */
object ClassReferenceHolder {
    @JvmField val factory: ClassReferenceHolder = this

    fun <T : Any> getClassReference(cls: Class<T>): KClass<T> = ReflectionFactory.getOrCreateKotlinClass(cls)
}
