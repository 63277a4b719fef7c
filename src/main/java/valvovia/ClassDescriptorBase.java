/*
 * Abstract descriptor base that leaves almost every query to subclasses: kind, type parameters,
 * modifier flags such as infix, operator, suspend and inline, value parameters, context receivers,
 * overridden descriptors, visibility, source and receiver types, plus substitution. Only
 * getOriginalOrSelf and getOwnerOrSelf have bodies, and both answer with whatever copyOwner
 * returns, so one subclass method settles both results.
 */
package valvovia;

import java.util.Collection;
import java.util.List;

public abstract class ClassDescriptorBase implements DescriptorNode, DescriptorWithSource {
    @Override
    public OriginalDescriptor getOriginalOrSelf() {
        return copyOwner();
    }

    @Override
    public OwnerDescriptor getOwnerOrSelf() {
        return copyOwner();
    }

    public abstract DescriptorKind getKind();

    @Override
    public abstract TypeParameterInfo getTypeParameters();

    public abstract DescriptorRepresentation getRepresentation();

    public abstract boolean isExternal();

    public abstract boolean isInfix();

    public abstract boolean isOperator();

    public abstract boolean isSuspend();

    public abstract Collection getValueParameters();

    @Override
    public abstract List getContextReceivers();

    public abstract List getOverriddenDescriptors();

    @Override
    public abstract VisibilityValue getVisibility();

    public abstract ContainingDeclaration getContainingDeclaration();

    public abstract boolean isInline();

    public abstract ScopeRef substitute(Substitution substitution);

    @Override
    public abstract SourceElement getSource();

    /**
     * Counterpart of substitute that also takes a refiner; like substitute it yields a ScopeRef
     * rather than a descriptor.
     */
    public abstract ScopeRef substituteWithScope(Substitution substitution, ScopeRefiner refiner);

    /**
     * Backs both getOriginalOrSelf and getOwnerOrSelf, so whatever a subclass returns here is
     * reported as both the original and the owner.
     */
    public abstract ClassDescriptorBase copyOwner();

    public abstract ScopeRef getBackingField();

    public abstract ReturnTypeRef getReturnType();

    public abstract ScopeRef getDefaultType();

    public abstract ScopeRef getTypeOfReceiver();

    public abstract ScopeRef withAnnotations(ScopeRefiner refiner);
}
