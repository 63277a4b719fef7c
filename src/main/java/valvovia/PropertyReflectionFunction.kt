/*
 * Each case derives one reflection detail of a LazyProperty from its descriptor and container.
 * Cases 0 and 1 build the parameter list with the property's type substitution. Case 1 does so
 * only when CallableSupport reports explicit parameters, and otherwise falls back to
 * getDeclaredParameters. Case 2 builds the Java return type and case 3 resolves the getter's
 * member from its signature. Case 4 finds the backing Java field, and any other index returns the
 * return type of the property's Java method.
 */
package valvovia

import kotlin.reflect.jvm.internal.KotlinReflectionInternalError

/**
 * Lazily computes one piece of reflection data of a property, chosen by [caseIndex].
 */
class PropertyReflectionFunction(
    private val property: LazyProperty,
    private val caseIndex: Int
) : () -> Any? {
    override fun invoke(): Any? = when (caseIndex) {
        0 -> with(property) {
            CallableSupport.buildParameters(
                property,
                descriptor.dispatchReceiver,
                descriptor.extensionReceiver,
                emptyList<Any?>(),
                typeSubstitution.value as TypeSubstitution,
                true
            )
        }
        1 -> with(property) {
            if (CallableSupport.hasExplicitParameters(property)) {
                CallableSupport.buildParameters(
                    property,
                    descriptor.dispatchReceiver,
                    descriptor.extensionReceiver,
                    emptyList<Any?>(),
                    typeSubstitution.value as TypeSubstitution,
                    false
                )
            } else getDeclaredParameters()
        }
        2 -> with(property) {
            val returnType = descriptor.returnType
            // A non-synthetic property passes a nested instance with case 5, whose invoke falls
            // into the else branch and yields the Java method's return type.
            ObserverUtils.createJavaType(
                returnType,
                ClassLoaders.safeClassLoader(container.getJClass()),
                typeSubstitution.value as TypeSubstitution,
                if (!Preconditions.isSyntheticProperty(this)) PropertyReflectionFunction(this, 5) else null,
                4
            )
        }
        3 -> with(property) {
            val owner = container
            // Only a ClassContainer supplies a substitution, taken from its class data; any other
            // owner passes null.
            val substitution = (owner as? ClassContainer)?.let { (it.data.value as ClassData).getSubstitution() }
            SupportUtils.resolveMember(
                descriptor.getterSignature,
                substitution,
                this,
                ClassLoaders.safeClassLoader(owner.getJClass())
            )
        }
        4 -> with(property) {
            // Synthetic properties and signatures without a field give null, and for a
            // FileContainer owner a missing field also gives null instead of an exception.
            if (!Preconditions.isSyntheticProperty(this)) {
                val owner = container
                val field = ViewBindingUtils.signatureOf(descriptor).field
                if (field != null) {
                    if (owner is FileContainer) {
                        try {
                            owner.fileClass.getDeclaredField(field.fieldName)
                        } catch (e: NoSuchFieldException) {
                            null
                        }
                    } else {
                        // Any other owner is reported by throwing.
                        throw KotlinReflectionInternalError(
                            StringBuilder("javaField is only supported for top-level properties for now: ").append(owner).toString() +
                                descriptor.name +
                                signature
                        )
                    }
                } else null
            } else null
        }
        else -> property.getJavaMethod().returnType
    }
}
