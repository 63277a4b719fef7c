/*
 * Function object whose behavior depends on kind. Kind 0 registers a singleton Context provider
 * into the given PrimaryKeyEditor and returns Unit. Any other kind creates a ScreenContext from
 * the context, applies the given Bundle to it and returns it.
 */
package valvovia;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;
import kotlin.collections.CollectionsKt;

public final class ModuleRegistrar implements Function1 {
    public final int kind;
    public final Context context;

    public ModuleRegistrar(Context context, int kind) {
        super();
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final Object invoke(Object registry_bundle) {
        switch(kind) {
            case 0: {
                PrimaryKeyEditor arg0 = (PrimaryKeyEditor)registry_bundle;

                // An Application context is registered under the Application type and is also made
                // reachable as Context; any other context is registered directly as Context.
                if (this.context instanceof Application) {
                    ContextSupplier supplier = new ContextSupplier(context, 0);
                    ScopeQualifier qualifier = NotificationBuildHelper.rootQualifier;
                    DefinitionKind definitionKind = DefinitionKind.Singleton;
                    List secondaryTypes = CollectionsKt.emptyList();
                    ClassResolver resolver = ReflectionFactory.factory;
                    ProviderDefinition xx = new ProviderDefinition(qualifier, resolver.classOf(Application.class), null,
                            supplier, definitionKind, secondaryTypes);
                    SingletonFactory factory = new SingletonFactory(xx);
                    // The factory is registered first. Context is then added to the definition's
                    // list, and the same factory is stored under a Context key.
                    arg0.register(factory);

                    ClassRef nkt1 = resolver.classOf(Context.class);
                    xx.dependencies.add(nkt1);

                    // The key joins three parts with colons: the name from
                    // ClassNames.qualifiedName, an empty middle part and the qualifier, giving
                    // "name::qualifier".
                    String ykey = new StringBuilder(ClassNames.qualifiedName(nkt1)).append(':').append("").append(':')
                            .append(qualifier).toString();
                    arg0.byKey.put(ykey, factory);

                } else {
                    ContextSupplier supplier = new ContextSupplier(context, 1);
                    ScopeQualifier qualifier = NotificationBuildHelper.rootQualifier;
                    DefinitionKind definitionKind = DefinitionKind.Singleton;
                    List secondaryTypes = CollectionsKt.emptyList();
                    AttributeOperator.registerProvider(new ProviderDefinition(qualifier,
                            Reflection.getOrCreateKotlinClass(Context.class), null, supplier, definitionKind,
                            secondaryTypes), arg0);
                }
                return Unit.INSTANCE;
            }
            default: {
                // Every kind other than 0 lands here, so the argument must be a Bundle or the cast
                // throws ClassCastException.
                Bundle bundle = (Bundle)registry_bundle;
                ScreenContext sc = UiHelpers2.createImageLoader(this.context);
                sc.applyBundle(bundle);
                return sc;
            }
        }
    }
}
