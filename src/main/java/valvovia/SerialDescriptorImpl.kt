/*
 * Describes a serializable type's shape: its serial name, kind, element count, and per-element
 * names, descriptors, annotations and optional flags, all copied from the yf1 builder's lists into
 * arrays at construction. Index lookups read those arrays, and name lookup goes through
 * elementIndices. Equality compares structure rather than identity, and the hash comes from a
 * lazily held value.
 */
package valvovia

import java.util.Arrays

class SerialDescriptorImpl(
    @JvmField val serialName: String,
    @JvmField val kind: qxd,
    @JvmField val elementsCount: Int,
    typeParameters: List<k0b>,
    getter: yf1) : k0b, u01 {
    @JvmField
    val annotations: List<*> = getter.b

    /**
     * A HashSet drops duplicate names while elementNames keeps every entry in order, so a() can
     * hold fewer names than elementNames.
     */
    @JvmField
    val uniqueNames = getter.c.toHashSet()

    @JvmField
    val elementNames = getter.c.toTypedArray()

    @JvmField
    val elementDescriptors: Array<k0b> = sg6.l(getter.e)

    @JvmField
    val elementAnnotations = getter.f.toTypedArray()

    @JvmField
    val elementOptionals: BooleanArray = getter.g.toBooleanArray()

    @JvmField
    val elementIndices: Map<*, *>

    /**
     * Must stay below elementNames: Kotlin runs property initializers and init blocks in source
     * order, so moving this block up would read a null array. Each IndexedValue becomes a
     * name-to-index pair before el7.k builds the map.
     */
    init {
        val indexed = y10(b7(elementNames, 12), 1)
        val listToMap = ArrayList<Pair<Any?, Int>>(ok1.o(indexed, 10))
        for (item in indexed) {
            val indexedValue = item as IndexedValue<*>
            listToMap.add(Pair(indexedValue.value, indexedValue.index))
        }
        elementIndices = el7.k(listToMap)
    }

    @JvmField
    val typeParameterDescriptors: Array<k0b> = sg6.l(typeParameters)

    @JvmField
    val hashCodeLazy: xzb = m37.b(bba(this, 13))

    override fun a(): Set<*> {
        return uniqueNames
    }

    override fun c(name: String): Int {
        val index = elementIndices.get(name) as Int?
        if (index != null) {
            return index
        }
        // -3 is returned for a name that has no element.
        return -3
    }

    override fun d(): Int {
        return elementsCount
    }

    /**
     * index must lie inside the arrays built from the getter's lists, or
     * ArrayIndexOutOfBoundsException is thrown; f, g and i behave the same way.
     */
    override fun e(index: Int): String {
        return elementNames[index]
    }

    /**
     * Equal when the serial name, the type parameter descriptors, the element count and, for each
     * element, the element descriptor's serial name and kind all match; element names, annotations
     * and optional flags are not compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is SerialDescriptorImpl) {
                if (serialName == other.h()) {
                    if (Arrays.equals(typeParameterDescriptors, other.typeParameterDescriptors)) {
                        if (elementsCount == other.d()) {
                            for (index in 0 until elementsCount) {
                                if (elementDescriptors[index].h() != other.g(index).h()
                                    || elementDescriptors[index].getKind() != other.g(index).getKind()) {
                                    return false
                                }
                            }
                            return true
                        }
                    }
                }
            }
            return false
        }
        return true
    }

    override fun f(index: Int): List<*> {
        return elementAnnotations[index]
    }

    override fun g(index: Int): k0b {
        return elementDescriptors[index]
    }

    override fun getAnnotations(): List<*> {
        return annotations
    }

    override fun getKind(): qxd {
        return kind
    }

    override fun h(): String {
        return serialName
    }

    override fun hashCode(): Int {
        return (hashCodeLazy.value as Number).toInt()
    }

    override fun i(index: Int): Boolean {
        return elementOptionals[index]
    }

    override fun toString(): String {
        return sr.Q(this)
    }
}
