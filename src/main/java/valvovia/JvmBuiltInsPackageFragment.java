/*
 * JVM-specific built-ins. A customizer is held behind a delegated property in storage, and that
 * single object serves as both the finder and the class source. The class factories are the
 * inherited ones followed by one factory built from the module context and the module data.
 */
package valvovia;

import kotlin.collections.CollectionsKt;

public final class JvmBuiltInsPackageFragment extends BuiltInsBase {

    public final StorageLazy storage;
    /**
     * Holds the only delegated-property descriptor, which customizer() reads at index 0 as its key
     * into storage.
     */
    public static final DelegatedProperty[] PROPERTIES = {new DelegatedPropertyRef(JvmBuiltInsPackageFragment.class, "customizer", "getCustomizer()Lorg/jetbrains/kotlin/builtins/jvm/JvmBuiltInsCustomizer;", 0)};
    public LazyModuleProvider moduleProvider;

    public JvmBuiltInsPackageFragment(ModuleContext moduleContext) {
        super(moduleContext);
        // Storage receives a provider bound to this fragment and the module context, and
        // customizer() later reads the value through it.
        this.storage = new StorageLazy(moduleContext, new DeferredProvider(26, this, moduleContext));
    }

    public final Customizer customizer() {
        DelegatedProperty property = PROPERTIES[0];
        return (Customizer) MetadataBase.getValue(this.storage, property);
    }

    @Override
    public final Finder getFinder() {
        return this.customizer();
    }

    @Override
    public final Iterable getClassFactories() {
        Iterable factories = super.getClassFactories();
        Object object = ClassFactory.Companion;
        ModuleData moduleData = this.getModuleData();
        moduleData.getClass();
        // plus returns a new list with the inherited factories first and the added factory last.
        return CollectionsKt.plus(factories, new ClassFactory(this.moduleContext, moduleData));
    }

    @Override
    public final ClassSource getClassSource() {
        return this.customizer();
    }
}
