/*
 * Returns 2 or 3 for a pair of callables, at priority 1. Pairs whose sub side is a non-built-in
 * Item with a special builtin name get extra checks against the built-in member the super side
 * overrides; all other pairs, and special pairs that pass, are judged by erasure compatibility
 * alone.
 */
package valvovia;

import java.util.ArrayList;

public final class OverridabilityChecker implements OverridabilityStrategy {
    @Override
    public final int checkOverridable(CallableMember superDescriptor, CallableMember subDescriptor, iz7 subClassDescriptor) {
        check: {
            if (superDescriptor instanceof MemberDeclaration && subDescriptor instanceof Item && !BuiltInsHelper.isBuiltIn(subDescriptor)) {
                int state = SpecialSignatureHelper.STATE;
                Item subFunction = (Item) subDescriptor;
                NamedDeclaration descriptor = (NamedDeclaration) subFunction;
                x68 name = descriptor.getName();
                // Carries on only when the name is in specialNames or specialSignatureNames;
                // otherwise it jumps to the erasure test.
                if (!SpecialBuiltinNames.specialNames.contains(name)) {
                    ArrayList signatures = SpecialBuiltinNames.specialSignatures;
                    x68 sameName = descriptor.getName();
                    if (!SpecialBuiltinNames.specialSignatureNames.contains(sameName)) {
                        break check;
                    }
                }
                MemberDeclaration builtinOverride = SpecialBuiltinMembers4.findBuiltinOverride((MemberDeclaration) superDescriptor);
                boolean z = superDescriptor instanceof Item;
                Item item = z ? (Item) superDescriptor : null;
                // Returns 2 when the super side is not an Item or the hidden flags differ, unless
                // a built-in override exists and the sub function is hidden.
                if ((item == null || subFunction.isHidden() != item.isHidden()) && (builtinOverride == null || !subFunction.isHidden())) {
                    return 2;
                }
                // For a Java subclass with no original signature that does not inherit from the
                // built-in override, the pair passes only if both sides are Items, a special
                // override exists and their JVM descriptors match.
                if (subClassDescriptor instanceof JavaClassDeclaration && subFunction.getOriginalSignature() == null && builtinOverride != null && !SpecialBuiltinMembers4.inheritsFrom(subClassDescriptor, builtinOverride)) {
                    if (!(builtinOverride instanceof Item) || !z || SpecialSignatureHelper.findSpecialOverride((Item) builtinOverride) == null) {
                        return 2;
                    }
                    String m = AppUtils3.computeJvmDescriptor(subFunction, 2);
                    Item item2 = ((Item) superDescriptor).getOriginalFunction();
                    if (!m.equals(AppUtils3.computeJvmDescriptor(item2, 2))) {
                        return 2;
                    }
                }
            }
        }
        return !ErasureChecks.hasCompatibleErasure(superDescriptor, subDescriptor) ? 2 : 3;
    }

    @Override
    public final int getPriority() {
        return 1;
    }
}
