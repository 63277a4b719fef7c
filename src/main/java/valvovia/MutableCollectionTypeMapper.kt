/*
 * Acts as a function from a j48 value to either a list of type parameters or a list of built
 * types, chosen by which constructor made it. The constructor taking lg5 first sets kind 1 and the
 * one taking mr6 first sets kind 0. Each call of invoke reads kind and classId and never changes
 * them.
 */
package valvovia

import kotlin.reflect.KTypeProjection
import kotlin.reflect.typeOf

internal class MutableCollectionTypeMapper : (j48) -> Any {
    // Selects which of the two mappings invoke performs
    val kind: Int
    val classId: lg5
    val kClass: mr6

    constructor(classId: lg5, kClass: mr6) {
        kind = 1
        this.classId = classId
        this.kClass = kClass
    }

    constructor(kClass: mr6, classId: lg5) {
        kind = 0
        this.kClass = kClass
        this.classId = classId
    }

    override fun invoke(variable: j48): Any {
        when (kind) {
            0 -> {
                // One type parameter per parameter of the class; covariant only for the ids J and I
                return kClass.typeParameters.map { typeParameter ->
                    val typeName = typeParameter.c()
                    val variance =
                        if (classId != emb.J && classId != emb.I) qt6.INVARIANT else qt6.OUT
                    val parameter = jt6(null, variable, typeName, variance)
                    parameter.g = listOf(cmb.b)
                    parameter
                }
            }
            else -> {
                val mutableCollectionClass: mr6? =
                    if (classId == emb.K) {
                        (typeOf<MutableIterable<*>>() as p1).l()
                            ?: throw k12("No mutable collection class found: " + Iterable::class)
                    } else if (classId == emb.L) {
                        (typeOf<MutableCollection<*>>() as p1).l()
                            ?: throw k12("No mutable collection class found: " + Collection::class)
                    } else if (classId == emb.N) {
                        (typeOf<MutableCollection<*>>() as p1).l()
                            ?: throw k12("No mutable collection class found: " + Collection::class)
                    } else if (classId == emb.M) {
                        (typeOf<MutableIterator<*>>() as p1).l()
                            ?: throw k12("No mutable collection class found: " + Iterator::class)
                    } else {
                        null
                    }
                val projections = variable.d.map { typeParameter ->
                    KTypeProjection.invariant(yu0.m(typeParameter, null, false, 7))
                }
                // listOfNotNull drops a null counterpart, so the result holds kClass alone or
                // kClass followed by the mutable class, each built with the same projections.
                return listOfNotNull(kClass, mutableCollectionClass).map {
                    yu0.m(it, projections, false, 6)
                }
            }
        }
    }
}
