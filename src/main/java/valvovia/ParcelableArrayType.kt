/*
 * Serves as a navigation argument type for arrays of a given Parcelable class, stored in a Bundle
 * as a parcelable array and allowed to be null. The constructor checks the element class and
 * resolves the matching JVM array class, which put then uses to check values. Parsing from a
 * string is unsupported, and two instances are equal exactly when their array classes match.
 */
package valvovia

import android.os.Bundle
import android.os.Parcelable

class ParcelableArrayType(type: Class<*>) : NavTypeBase<Array<Parcelable>>(isNullableAllowed = true) {
    val arrayType: Class<*>

    init {
        if (!Parcelable::class.java.isAssignableFrom(type)) {
            ClassMessageUtil.throwNotParcelable(type, " does not implement Parcelable.")
        }
        try {
            // Builds the JVM array class name; for example, element class com.x.Foo gives
            // "[Lcom.x.Foo;".
            arrayType = Class.forName("[L" + type.name + ";")
        } catch (e: ClassNotFoundException) {
            throw RuntimeException(e)
        }

    }

    override fun get(bundle: Bundle, key: String): Array<Parcelable>? {
        return bundle.get(key) as Array<Parcelable>?
    }

    override fun getName(): String {
        // The type's name is the array class name, not the element class name.
        return arrayType.name
    }

    override fun parseValue(value: String): Array<Parcelable>? {
        throw UnsupportedOperationException("Arrays don't support default values.")
    }

    override fun put(bundle: Bundle, key: String, value: Array<Parcelable>?) {
        // Throws ClassCastException when value is not an array of the element type; null passes
        // the check.
        arrayType.cast(value)
        bundle.putParcelableArray(key, value)
    }

    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (other == null || javaClass != other.javaClass) {
            false
        } else {
            if (arrayType != (other as ParcelableArrayType).arrayType) false else true
        }
    }

    override fun hashCode(): Int {
        return arrayType.hashCode()
    }
}
