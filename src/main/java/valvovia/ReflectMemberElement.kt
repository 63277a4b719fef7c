/*
 * Base class that describes a java.lang.reflect Member, which subclasses supply. The name,
 * visibility, annotations and equality are all read from that member. getValueParameters pairs
 * each parameter type with its annotations, a classifier wrapper and, when the loader returns
 * them, a name, producing ParameterInfo entries.
 */
package valvovia

import java.lang.reflect.AnnotatedElement
import java.lang.reflect.GenericArrayType
import java.lang.reflect.Member
import java.lang.reflect.Modifier
import java.lang.reflect.Type
import java.lang.reflect.WildcardType

abstract class ReflectMemberElement() : AnnotatedElementBase(), AnnotatedDeclaration, ReflectElementMarker {

    abstract val member: Member

    /**
     * A member with a null name is given SpecialNames.NO_NAME.
     */
    fun getClassId(): Name = member.name?.let { Name.identifier(it) } ?: SpecialNames.NO_NAME

    fun getVisibility(): BaseModifier {
        val mod = member.modifiers
        return when {
            Modifier.isPublic(mod) -> PublicModifier.PUBLIC
            Modifier.isPrivate(mod) -> PrivateModifier.PRIVATE
            // Protected is split by whether the member is also static; a member that is neither
            // public, private nor protected is package-private.
            Modifier.isProtected(mod) -> if (Modifier.isStatic(mod)) ProtectedModifier.PROTECTED_STATIC else ProtectedInstanceModifier.PROTECTED_INSTANCE
            else -> PackagePrivateModifier.PACKAGE_PRIVATE
        }
    }

    /**
     * Only annotations declared directly on the member are read, and the cast requires the member
     * to also be an AnnotatedElement; with no annotations the result is an empty list.
     */
    final override fun getAnnotations(): Collection<AnnotationValue> = (member as AnnotatedElement).declaredAnnotations?.toAnnotationValues() ?: emptyList()
    final override fun findAnnotation(classId: ClassId): AnnotationValue? = (member as AnnotatedElement).declaredAnnotations?.findAnnotation(classId)

    fun Array<Type>.getValueParameters(
        annotations: Array<Array<Annotation>>,
        isVararg: Boolean,
    ): ArrayList<ParameterInfo>? {
        val result = ArrayList<ParameterInfo>(size)
        val names = AppUtils2.loader.getParameterNames(member)
        var prefixParamCount = 0

        if (names != null) {
            // The loaded names can outnumber the types, and then the first names are skipped: with
            // 3 names and 2 types the offset is 1, so type i takes names[1 + i].
            prefixParamCount = names.size - size
        }

        for ((i, parameterType) in (this@getValueParameters).withIndex()) {
            val parameterClassifier = when {
                // Checks run in order: primitive classes first, then generic arrays or array
                // classes, then wildcards, and everything else counts as a class type.
                parameterType is Class<*> && parameterType.isPrimitive -> JavaPrimitiveType(parameterType)
                parameterType is GenericArrayType || parameterType is Class<*> && parameterType.isArray -> JavaArrayType(parameterType)
                parameterType is WildcardType -> JavaWildcardType(parameterType)
                else -> JavaClassType(parameterType)
            }
            val parameterName = if (names != null) {
                // If the offset is negative or the index goes past the names, getOrNull returns
                // null and the method hands the case to FeatureDispatcher.throwNoParameter.
                names.getOrNull(prefixParamCount+i)
                    ?: return FeatureDispatcher.throwNoParameter(i, prefixParamCount, getClassId(), parameterClassifier, this@ReflectMemberElement)
            } else {
                null
            }
            // annotations is indexed by the same position as the types, and when isVararg is set
            // only the last parameter is marked vararg.
            result.add(ParameterInfo(parameterClassifier, annotations[i], parameterName, isVararg && i == this@getValueParameters.lastIndex))
        }
        return result
    }

    /**
     * Two elements are equal when they wrap the same member, whatever their subclass, and hashCode
     * follows the same rule.
     */
    final override fun equals(other: Any?) = other is ReflectMemberElement && member == other.member
    final override fun hashCode() = member.hashCode()
    final override fun toString() = "${javaClass.name}: $member"
}
