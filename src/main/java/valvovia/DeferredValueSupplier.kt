/*
 * Computes, on each invoke, one of three values for the Java annotation held by owner, picked by
 * kind: 0 gives the annotation class's qualified name, 1 gives its resolved type, and any other
 * value gives a map of its resolved arguments. Nothing is cached here, so each call reads owner's
 * javaAnnotation and context again.
 */
package valvovia

import kotlin.jvm.functions.Function0

class DeferredValueSupplier(private val owner: DeferredOwner, val kind: Int): Function0<Any?> {
    override fun invoke(): Any? {
        when(kind) {
            0 -> {
                return ClassIdResolver.classIdOf(
                    SeriesNavigator.javaClassOf(SeriesNavigator.annotationClass(owner.javaAnnotation.annotation))
                ).toFqName()
            }
            1 -> {
                val fqName = owner.fqName()
                val invalidValueDescriptorForFqName =
                    owner.javaAnnotation
                val attrs = owner.context

                // Without a qualified name no class can be looked up, so an error type of kind
                // NOT_FOUND_FQNAME_FOR_JAVA_ANNOTATION is returned, labelled with the annotation's
                // text.
                if (fqName == null) {
                    return ErrorTypes.createErrorType(
                        ErrorTypeKind.NOT_FOUND_FQNAME_FOR_JAVA_ANNOTATION,
                        invalidValueDescriptorForFqName.toString()
                    )
                } else {

                    val ctx = attrs.components as ResolverComponents

                    val annotationTypeQualifierResolver = (ctx.module as ResolverModule).classLookup
                    val fromAnnotationFqName = JavaClassMapper.mapToClassId(fqName)

                    // Lookup has up to three stages, each tried only when the one before gave
                    // null: the mapped class id in the module's class lookup, then the
                    // annotation's Java class through the class resolver, then findOrCreateClass
                    // with fqName split into parent and short name.
                    var classDescriptor =
                        fromAnnotationFqName?.let { fqName ->
                            annotationTypeQualifierResolver
                                .findClass(fqName.toFqName())
                        }

                    if (classDescriptor == null) {
                        val javaClass =
                            JavaClassRef(SeriesNavigator.javaClassOf(SeriesNavigator.annotationClass(invalidValueDescriptorForFqName.annotation)))
                        classDescriptor =
                            (ctx.classResolver as SeriesPlayerPresenter).resolver.resolveClass(javaClass)

                        if (classDescriptor == null) {
                            classDescriptor =
                                ClassLookups.findOrCreateClass(
                                    (ctx.module as ResolverModule),
                                    QualifiedPath(fqName.parent(), fqName.path.shortName()),
                                    (ctx.deserialization as DeserializationHolder).components().missingClasses
                                )
                        }
                    }
                    return classDescriptor.defaultType()
                }
            }
            else -> {
                val values = owner.javaAnnotation.arguments()

                val values2 =
                    mutableListOf<Pair<Name, Any>>()
                // Unnamed arguments get the default argument name, and arguments that resolve to
                // null are dropped. If two arguments end up with the same name, toMap keeps the
                // later one. For example, an unnamed "x" and a b that resolves to null give
                // {default name: "x"}.
                values.forEach {
                    val name = it.name ?: JavaAnnotationNames.defaultArgumentName
                    val value =
                        owner.resolveArgument(it)
                    if (value != null) {
                        values2.add(Pair(name, value))
                    }
                }
                return values2.toMap()
            }
        }
    }
}
