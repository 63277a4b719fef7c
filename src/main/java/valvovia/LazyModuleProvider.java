/*
 * Deferred computation bound to one module node, whose kind picks the result on invoke: kind 0
 * builds a content view of the module, kind 1 builds a composite fragment provider over the
 * package providers of all the module's dependencies, and any other kind returns the provider
 * resolved with default capabilities.
 */
package valvovia;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.collections.CollectionsKt;

public final class LazyModuleProvider implements Function0 {
    public final int kind;
    public final ModuleNode module;

    public LazyModuleProvider(ModuleNode moduleNode, int n) {
        this.kind = n;
        this.module = moduleNode;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            default: {
                return this.module.resolve(ModuleCapabilities.DEFAULT).provider;
            }
            case 0: {
                return new ModuleContentView(this.module);
            }
            // Kind 1 leaves the switch and runs the dependency code below; the other cases have
            // already returned.
            case 1: 
        }
        ModuleDependencies dependencies = this.module.dependencies;
        CompositeFragmentProvider provider;
        if (dependencies != null) {
            List list = (List)dependencies.allDependencies;
            this.module.assertValid();
            list.contains(this.module);
            Iterable iterable = (Iterable)list;
            ArrayList<FragmentProvider> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for (ModuleNode node : (Iterable<ModuleNode>)iterable) {
                FragmentProvider packageProvider = node.packageProvider;
                arrayList.add(packageProvider);
            }
            // The composite holds one entry per dependency, in the dependency list's order, and
            // its name embeds the module's name.
            provider = new CompositeFragmentProvider(arrayList, "CompositeProvider@ModuleDescriptor for " + this.module.getName());
        } else {
            String name = this.module.getName().text;
            FeatureDispatcher.throwAssertion(name, "Dependencies of module ", " were not set before querying module content");
            provider = null;
        }
        return provider;
    }
}
