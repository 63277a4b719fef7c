/*
 * Navigation argument type for arrays of a Serializable element class; the whole array goes into a
 * Bundle as one Serializable value. The constructor resolves the JVM array class from the element
 * class. That array class supplies the type name and is the only basis of equality. Parsing a
 * value from a string is refused.
 */
package valvovia

import android.os.Bundle

import java.io.Serializable

/**
 * NavType for arrays of Serializables.
 *
 * @property arrayClass The type of the array being parsed
 */
internal class SerializableArrayType<T : Serializable>(type: Class<T>) : NavTypeBase<Array<T>>(true) {
    val arrayClass: Class<Array<T>>

    init {
        require(Serializable::class.java.isAssignableFrom(type)) { "$type does not implement Serializable." }

        @Suppress("UNCHECKED_CAST")
        arrayClass = try {
            // JVM descriptor for an object array: element java.lang.String gives
            // [Ljava.lang.String;.
            Class.forName("[L${type.name};")
        } catch (e: ClassNotFoundException) {
            throw RuntimeException(e)
        } as Class<Array<T>>
    }

    override fun get(bundle: Bundle, key: String): Array<T>? {
        @Suppress("UNCHECKED_CAST")
        return bundle.get(key) as Array<T>?
    }

    override fun getName(): String {
        return arrayClass.name
    }

    override fun parseValue(value: String): Array<T> {
        throw UnsupportedOperationException("Arrays don't support default values.")
    }

    override fun put(bundle: Bundle, key: String, value: Array<T>) {
        // Throws ClassCastException unless the runtime array type matches, for example an Object[]
        // holding only Strings.
        val array = arrayClass.cast(value)
        bundle.putSerializable(key, array)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes means an instance of a subclass is never equal.
        if (other == null || this::class != other::class) return false
        return arrayClass == (other as SerializableArrayType<*>).arrayClass
    }

    override fun hashCode(): Int {
        return arrayClass.hashCode()
    }
}
