/*
 * Describes a compiled class as a source element. The constructor derives the class's internal JVM
 * name from the descriptor's class and, for a multifile class part, the facade class name from its
 * header. toScopedPath splits that internal name back into a package and a short name, and
 * describe renders the resolved path of that pair, while toString shows the internal name.
 */
package valvovia;

import kotlin.text.StringsKt;

public final class ClassFileSourceElement implements Describable {

    public final JvmClassName className;

    /**
     * Null unless the header is a multifile class part with a non-empty facade name.
     */
    public final JvmClassName facadeClassName;

    public final SourceDescriptor descriptor;

    public ClassFileSourceElement(SourceDescriptor descriptor, IntTypeCarrierAlt classFileReader, ResourceProvider resourceLoader, boolean z, StabilityLevel stabilityLevel) {
        ScopedPath scopedPath = ScopedPaths.forClass(descriptor.klass);
        JvmClassName jvmClassName = new JvmClassName(JvmClassName.internalNameOf(scopedPath));
        ClassHeader header = descriptor.header;
        // Only a MULTIFILE_CLASS_PART header supplies a facade name; every other kind yields null,
        // and the next line treats an empty name like a missing one.
        String multifileClassName = (KotlinClassKind) header.kind == KotlinClassKind.MULTIFILE_CLASS_PART ? header.multifileClassName : null;
        JvmClassName byInternalName = multifileClassName != null && multifileClassName.length() > 0 ? JvmClassName.byInternalName(multifileClassName) : null;
        new VersionCheck(z);
        this.className = jvmClassName;
        this.facadeClassName = byInternalName;
        this.descriptor = descriptor;
        FieldDescriptor fieldDescriptor = FieldDescriptors.nameIndex;
        fieldDescriptor.getClass();
        Integer num = (Integer) ExtensionLookup.getOrNull(classFileReader, fieldDescriptor);
        if (num != null) {
            resourceLoader.getString(num.intValue());
        }
    }

    public final ScopedPath toScopedPath() {
        JvmClassName jvmClassName = this.className;
        String internalName = jvmClassName.internalName;
        // Splits at the last slash: "a/b/C" gives package "a.b" and short name "C", while a name
        // with no slash falls into the root package.
        int lastIndexOf = internalName.lastIndexOf("/");
        PackageName packageName;
        if (lastIndexOf == -1) {
            packageName = PackageName.ROOT;
            if (packageName == null) {
                JvmClassName.reportNull(9);
                throw null;
            }
        } else {
            packageName = new PackageName(internalName.substring(0, lastIndexOf).replace('/', '.'));
        }
        String internalName2 = jvmClassName.internalName;
        if (internalName2 == null) {
            JvmClassName.reportNull(10);
            throw null;
        }
        // With no slash present, the third argument makes the whole name the short name.
        ShortName shortName = ShortName.identifier(kotlin.text.StringsKt.substringAfterLast(internalName2, '/', internalName2));
        return new ScopedPath(packageName, shortName);
    }

    @Override
    public final String describe() {
        // Wraps the resolved path in single quotes, for example Class 'a.b.C'.
        return "Class '" + toScopedPath().resolve().path.value + '\'';
    }

    @Override
    public final String toString() {
        return ClassFileSourceElement.class.getSimpleName() + ": " + this.className;
    }
}
