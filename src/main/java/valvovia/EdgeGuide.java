/*
 * Guideline widget for the constraint solver: a line of zero thickness with one anchor, which is
 * the left anchor for orientation 1 and the top anchor for orientation 0. addToSolver turns
 * whichever of guideBegin, guideEnd or guidePercent is set into equations, and applyConstraints
 * reads the solved position back into the widget's frame. setAnchorPosition pins the anchor for
 * one solver pass.
 */
package valvovia;

import java.util.HashMap;

public final class EdgeGuide extends LayoutWidget {
    public WidgetAnchor anchor;
    public boolean valid;
    public float guidePercent = -1.0f;
    public int guideBegin = -1;
    public int guideEnd = -1;
    public int orientation = 0;

    public EdgeGuide() {
        // The guide starts on the top anchor to match the default orientation 0, and the anchor
        // list and every anchorArray slot point at it, so any anchor lookup by index reaches this
        // one anchor.
        WidgetAnchor constraintAnchor = this.top;
        this.anchor = constraintAnchor;
        this.anchors.clear();
        this.anchors.add(this.anchor);
        int length = this.anchorArray.length;
        for (int i = 0; i < length; i++) {
            this.anchorArray[i] = this.anchor;
        }
    }

    @Override
    public boolean isDirty() {
        // Both dirty checks report valid, which is true only from setAnchorPosition until the next
        // addToSolver.
        return this.valid;
    }

    @Override
    public boolean isDirtyChecked() {
        return this.valid;
    }

    @Override
    public void copyFrom(LayoutWidget src, HashMap oldToNewWidgetList) {
        super.copyFrom(src, oldToNewWidgetList);
        EdgeGuide g = (EdgeGuide) src;
        this.guidePercent = g.guidePercent;
        this.guideBegin = g.guideBegin;
        this.guideEnd = g.guideEnd;
        // Going through setOrientation rebuilds the anchor list and array; when the orientations
        // already match it returns early and leaves them as they are.
        setOrientation(g.orientation);
    }

    @Override
    public WidgetAnchor getAnchor(int anchorType) {
        int function = AttributeOperator.anchorType(anchorType);
        // Kinds 1 and 3 are answered only for orientation 1 and kinds 2 and 4 only for orientation
        // 0; every other combination gives null.
        switch (function) {
            case 1:
            case 3:
                if (this.orientation == 1) {
                    return this.anchor;
                }
                return null;
            case 2:
            case 4:
                if (this.orientation == 0) {
                    return this.anchor;
                }
                return null;
            default:
                return null;
        }
    }

    @Override
    public boolean isSolverEnabled() {
        return true;
    }

    @Override
    public void applyConstraints(ConstraintSolver system, boolean onlyResolved) {
        if (this.parent == null) {
            return;
        }
        int position = ConstraintSolver.getObjectVariableValue(this.anchor);
        // Orientation 1 stores the position as solverStart and spans the parent's height with zero
        // width; otherwise the position becomes solverEnd, with the parent's width and zero
        // height.
        if (this.orientation == 1) {
            this.solverStart = position;
            this.solverEnd = 0;
            setHeightValue(this.parent.getHeight());
            setWidthValue(0);
            return;
        }
        this.solverStart = 0;
        this.solverEnd = position;
        setWidthValue(this.parent.getWidth());
        setHeightValue(0);
    }

    public void setAnchorPosition(int position) {
        this.anchor.setPosition(position);
        this.valid = true;
    }

    @Override
    public void addToSolver(ConstraintSolver system, boolean optimize) {
        WidgetAnchor startAnchor;
        WidgetAnchor endAnchor;
        boolean inferred;
        boolean inferred2;
        WidgetContainer widgetContainer = (WidgetContainer) this.parent;
        if (widgetContainer == null) {
            return;
        }
        WidgetAnchor left = widgetContainer.getAnchor(2);
        WidgetAnchor right = widgetContainer.getAnchor(4);
        // inferred starts as the parent's horizontal wrap-content flag; for orientation 0 the
        // vertical flag replaces it, because that orientation bounds against the parent's anchors
        // 3 and 5 instead of 2 and 4.
        if (this.parent != null && this.parent.dimensionBehaviors[0] == SizeBehaviour.WRAP_CONTENT) {
            inferred = true;
        } else {
            inferred = false;
        }
        if (this.orientation == 0) {
            WidgetAnchor top = widgetContainer.getAnchor(3);
            WidgetAnchor bottom = widgetContainer.getAnchor(5);
            if (this.parent == null || this.parent.dimensionBehaviors[1] != SizeBehaviour.WRAP_CONTENT) {
                inferred2 = false;
            } else {
                inferred2 = true;
            }
            startAnchor = top;
            endAnchor = bottom;
            inferred = inferred2;
        } else {
            startAnchor = left;
            endAnchor = right;
        }
        // A position pinned by setAnchorPosition comes first: only the margin is set and, for a
        // wrap-content parent, bounds against the parent's edges. Clearing valid sends the next
        // pass back to the inset or percent rules.
        if (this.valid && this.anchor.connected) {
            SolverTerm var = system.createObjectVariable(this.anchor);
            system.setMargin(var, this.anchor.getMargin());
            if (this.guideBegin != -1) {
                if (inferred) {
                    system.addGreaterThan(system.createObjectVariable(endAnchor), var, 0, 5);
                }
            } else if (this.guideEnd != -1 && inferred) {
                SolverTerm end = system.createObjectVariable(endAnchor);
                system.addGreaterThan(var, system.createObjectVariable(startAnchor), 0, 5);
                system.addGreaterThan(end, var, 0, 5);
            }
            this.valid = false;
            return;
        }
        // A value of -1 means unset, so guideBegin wins over guideEnd and guideEnd over
        // guidePercent; when all three are unset, no equation is added.
        if (this.guideBegin != -1) {
            SolverTerm var2 = system.createObjectVariable(this.anchor);
            SolverTerm begin = system.createObjectVariable(startAnchor);
            int inset = this.guideBegin;
            system.addEquality(var2, begin, inset, 8);
            if (inferred) {
                SolverTerm end2 = system.createObjectVariable(endAnchor);
                system.addGreaterThan(end2, var2, 0, 5);
            }
        } else if (this.guideEnd != -1) {
            SolverTerm var3 = system.createObjectVariable(this.anchor);
            SolverTerm end3 = system.createObjectVariable(endAnchor);
            int inset2 = this.guideEnd;
            // The end inset is negated: with the parent's end at 500 and guideEnd at 40, the
            // anchor is held at 460.
            system.addEquality(var3, end3, -inset2, 8);
            if (inferred) {
                system.addGreaterThan(var3, system.createObjectVariable(startAnchor), 0, 5);
                system.addGreaterThan(end3, var3, 0, 5);
            }
        } else if (this.guidePercent != -1.0f) {
            SolverTerm var4 = system.createObjectVariable(this.anchor);
            SolverTerm end4 = system.createObjectVariable(endAnchor);
            float percent = this.guidePercent;
            // Row expressing anchor = percent * end
            SolverRow row = system.createRow();
            // With percent 0.25 and the parent's end at 800, this row puts the anchor at 200.
            row.variables.put(var4, -1.0f);
            row.variables.put(end4, percent);
            system.addConstraint(row);
        }
    }

    public void setOrientation(int orientation) {
        if (this.orientation == orientation) {
            return;
        }
        this.orientation = orientation;
        this.anchors.clear();
        if (this.orientation == 1) {
            this.anchor = this.left;
        } else {
            this.anchor = this.top;
        }
        this.anchors.add(this.anchor);
        int length = this.anchorArray.length;
        for (int i = 0; i < length; i++) {
            this.anchorArray[i] = this.anchor;
        }
    }
}
