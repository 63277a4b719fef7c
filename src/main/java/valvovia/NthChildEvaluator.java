/*
 * Tests an element against an nth-child style an+b rule. It counts the element's siblings,
 * optionally only those with one tag name, and finds the element's 1-based place from the start or
 * the end. The element matches when that place equals step*n+offset for some n ≥ 0.
 */
package valvovia;

import java.util.List;

public final class NthChildEvaluator implements PseudoClass {
    public final int step;
    public final int offset;
    public final boolean fromStart;
    public final boolean ofType;
    public final String typeName;

    public NthChildEvaluator(String typeName, int step, int offset, boolean fromStart, boolean ofType) {
        this.step = step;
        this.offset = offset;
        this.fromStart = fromStart;
        this.ofType = ofType;
        this.typeName = typeName;
    }

    @Override // valvovia.PseudoClass
    public final boolean matches(ElementNode element) {
        String name = this.typeName;
        // An of-type rule with no fixed name filters by the element's own normalized name. A set
        // typeName filters even when ofType is false.
        if (this.ofType && name == null) {
            name = element.normalName();
        }
        ContainerNode parent = element.parent;
        int position;
        int count;
        if (parent != null) {
            position = 0;
            count = 0;
            // position is the number of counted siblings before the element
            for (DomNode node : (List<DomNode>) parent.children()) {
                ElementNode sibling = (ElementNode) node;
                if (sibling == element) {
                    position = count;
                }
                if (name != null && !sibling.normalName().equals(name)) {
                    continue;
                }
                count++;
            }
        } else {
            // Without a parent, the element counts as the only child, so its place is 1 from
            // either end.
            position = 0;
            count = 1;
        }
        // With 5 counted siblings and the element third (position 2), place is 3 from the start
        // and 5 - 2 = 3 from the end.
        int place = this.fromStart ? position + 1 : count - position;
        int offset = this.offset;
        int step = this.step;
        if (step == 0) {
            if (place != offset) {
                return false;
            }
        } else {
            int distance = place - offset;
            // Step 2, offset 1: place 3 gives distance 2, which is divisible with matching sign,
            // so it matches. Step -1, offset 3: place 4 gives distance 1, whose sign differs from
            // step, so it fails.
            if (distance % step != 0 || (Integer.signum(distance) != 0 && Integer.signum(distance) != Integer.signum(step))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final String toString() {
        Object[] args = new Object[4];
        args[0] = this.fromStart ? "" : "last-";
        args[1] = Integer.valueOf(this.step);
        args[2] = Integer.valueOf(this.offset);
        args[3] = this.typeName;
        return this.ofType ? String.format("nth-%schild(%dn%+d of type <%s>)", args) : String.format("nth-%schild(%dn%+d)", args[0], args[1], args[2]);
    }
}
