package valvovia;

import java.util.ArrayList;

/**
 * Collects the members of a scope into the caller's list, resolving each one's visibility first.
 * Any conflict throws IllegalStateException naming the scope and both members.
 */
public final class ScopeConflictCollector extends SampleSizeCalculator
{
    public final ArrayList collected;
    public final ScopeOwner scope;
    
    public ScopeConflictCollector(final ArrayList collected, final ScopeOwner scope) {
        // The list passed in is kept by reference, so additions show up in the caller's list.
        this.collected = collected;
        this.scope = scope;
    }
    
    @Override
    public final void reportConflict(final ScopeMember member, final ScopeMember other) {
        throw new IllegalStateException(("Conflict in scope of " + this.scope.name + ": " + member + " vs " + other).toString());
    }
    
    @Override
    public final void visitDeclaration(final ScopeMember member) {
        member.getClass();
        VisibilityUtils.resolveVisibility(member, null);
        this.collected.add(member);
    }
}
