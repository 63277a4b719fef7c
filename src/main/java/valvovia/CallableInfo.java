/*
 * Describes one value parameter of a reflected callable: the owning CallableImpl, the parameter
 * metadata, its position and kind, and a display name. The caller is computed lazily from the
 * ChainedMap the constructor receives, through ViewModelInitializer2, and getCaller casts that
 * result to ReturnType. isSupported and isAccessible both read the parameter's
 * declaresDefaultValue metadata flag, while hasDefault looks at the metadata's defaultValue
 * itself.
 */
package valvovia;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class CallableInfo extends ReflectMember {
    public final CallableImpl container;
    public final ValueParameterInfo property;
    public final int index;
    public final KindEnum source;
    public final String name;
    public final Lazy caller;

    public CallableInfo(CallableImpl container, ValueParameterInfo property, int index, KindEnum source, ChainedMap chainedMap) {
        super();
        this.container = container;
        this.property = property;
        this.index = index;
        this.source = source;
        String str = property.name;
        // Names starting with '<' are treated as having no name
        this.name = kotlin.text.StringsKt.startsWith(str, "<", false) ? null : str;
        // PUBLICATION mode lets several threads run the initializer at once, but only the first
        // result is stored and then returned to all of them.
        this.caller = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new ViewModelInitializer2(1, this, chainedMap));
    }

    @Override // valvovia.ReflectMember
    public final boolean isSupported() {
        CallableImpl owner = this.container;
        // Constructors, callables owned by a PackageOwner and callables that
        // CallableChecks.isTopLevel accepts all pass. For anything else, the owner, the callable's
        // name and this parameter's name go to FeatureDispatcher.throwWithSlash before false is
        // returned.
        if (!(owner instanceof ConstructorImpl) && !(owner.getOwner() instanceof PackageOwner) && !CallableChecks.isTopLevel(owner)) {
            FeatureDispatcher.throwWithSlash(new StringBuilder("Only constructors and top-level callables are supported for now: ").append(owner.getOwner()),
                    owner.getName(), this.name);
            return false;
        }
        ContentSource[] contentSourceArr = MetadataFlags.delegatedProperties;
        ValueParameterInfo parameter = this.property;
        return MetadataFlags.declaresDefaultValue.getValue(parameter, MetadataFlags.delegatedProperties[54]);
    }

    @Override // valvovia.ReflectMember
    public final boolean hasDefault() {
        // Unlike the flag read in isSupported and isAccessible, this checks whether a default
        // value object is actually present in the metadata.
        return this.property.defaultValue != null;
    }

    @Override // valvovia.ReflectMember
    public final FunctionRef getContainer() {
        return this.container;
    }

    @Override // valvovia.ReflectMember
    public final String getName() {
        return this.name;
    }

    @Override // valvovia.ReflectMember
    public final boolean isAccessible() {
        ContentSource[] contentSourceArr = MetadataFlags.delegatedProperties;
        ValueParameterInfo parameter = this.property;
        return MetadataFlags.declaresDefaultValue.getValue(parameter, MetadataFlags.delegatedProperties[54]);
    }

    @Override // valvovia.ReflectMember
    public final int getIndex() {
        return this.index;
    }

    @Override // valvovia.ReflectMember
    public final KindEnum getSource() {
        return this.source;
    }

    @Override // valvovia.ReflectMember
    public final ReturnType getCaller() {
        return (ReturnType) this.caller.getValue();
    }
}
