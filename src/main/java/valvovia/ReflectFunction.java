/*
 * ReflectMember for a single unnamed value member at index 0 of a ReflectTarget that is neither
 * optional, vararg nor a receiver. Its callable is the target viewed as a ChannelSource, with
 * getChannels cast to FunctionRef, and its type is the target's return type.
 */
package valvovia;

import java.util.List;

public final class ReflectFunction extends ReflectMember {

    public final ReflectTarget target;

    public ReflectFunction(ReflectTarget target) {
        this.target = target;
    }

    @Override // valvovia.ReflectMember
    public final boolean isOptional() {
        return false;
    }

    @Override // valvovia.ReflectMember
    public final boolean isVararg() {
        return false;
    }

    @Override // valvovia.ReflectMember
    public final FunctionRef getCallable() {
        ReflectTarget reflectTarget = this.target;
        // Both getClass calls throw NullPointerException on a null target or null channels; a
        // target that is not a ChannelSource fails the cast.
        reflectTarget.getClass();
        ClassifierRef channels = ((ChannelSource) reflectTarget).getChannels();
        channels.getClass();
        return (FunctionRef) channels;
    }

    @Override // valvovia.ReflectMember
    public final String getName() {
        return null;
    }

    @Override // valvovia.ReflectMember
    public final boolean isReceiver() {
        return false;
    }

    @Override // valvovia.ReflectMember
    public final int getIndex() {
        return 0;
    }

    @Override // valvovia.ReflectMember
    public final KindEnum getKind() {
        return KindEnum.VALUE;
    }

    @Override // valvovia.ReflectMember
    public final ReturnType getType() {
        return this.target.getReturnType();
    }

    @Override // valvovia.ReflectMember
    public final List getAnnotations() {
        // Always throws NullPointerException through throw null.
        throw null;
    }
}
