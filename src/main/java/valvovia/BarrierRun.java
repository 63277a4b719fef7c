/*
 * Places a barrier widget in the layout dependency graph. buildDependencies links the run's start
 * node to one edge of each referenced widget. apply resolves that node from the edges' values, and
 * updateDimension copies the result to the widget's x or y. Types 0 and 1 read horizontal runs and
 * types 2 and 3 read vertical runs; types 0 and 2 take each widget's start node, and types 1 and 3
 * take its end node. reset clears start and the run group so the graph can be built again.
 */
package valvovia;

import java.util.ArrayList;

public final class BarrierRun extends ConstraintWidgetRun {
    public BarrierRun(ConstraintWidget constraintWidget) {
        super(constraintWidget);
    }

    /**
     * Makes node depend on this barrier, with the link stored on both sides: node is added to
     * start's dependents, and start is added to node's targets.
     */
    public final void addDependency(DependencyNode dependencyNode) {
        this.start.dependents.add(dependencyNode);
        dependencyNode.targets.add(this.start);
    }

    @Override
    public final void apply(LinearSystem linearSystem) {
        ConstraintWidget constraintWidget = this.widget;
        Barrier barrier = (Barrier) constraintWidget;
        int barrierType = barrier.barrierType;
        DependencyNode dependencyNode = this.start;
        ArrayList arrayList = dependencyNode.targets;
        int max = 0;
        // The value -1 marks that no minimum has been seen yet; with no targets, min stays -1 and
        // max stays 0, and one of them is still passed to resolve below.
        int min = -1;
        for (int i3 = 0; i3 < arrayList.size(); i3++) {
            int value = ((DependencyNode) arrayList.get(i3)).value;
            if (min == -1 || value < min) {
                min = value;
            }
            if (max < value) {
                max = value;
            }
        }
        // Types 0 and 2 resolve to the smallest target plus margin, and all other types to the
        // largest. For example, targets at 10, 40 and 25 with margin 8 give 18 for type 0 and 48
        // for type 1.
        if (barrierType != 0 && barrierType != 2) {
            dependencyNode.resolve(max + barrier.margin);
        } else {
            dependencyNode.resolve(min + barrier.margin);
        }
    }

    @Override
    public final void buildDependencies() {
        ConstraintWidget constraintWidget = this.widget;
        // Only Barrier widgets get dependencies; for any other widget the start node is left as it
        // is.
        boolean z = constraintWidget instanceof Barrier;
        DependencyNode dependencyNode = this.start;
        if (z) {
            dependencyNode.delegateToWidgetRun = true;
            Barrier barrier = (Barrier) constraintWidget;
            int i = barrier.barrierType;
            boolean z2 = barrier.allowsGoneWidget;
            ArrayList arrayList = dependencyNode.targets;
            int i2 = 0;
            if (i != 0) {
                if (i != 1) {
                    if (i == 2) {
                        dependencyNode.type = 6;
                        while (i2 < barrier.widgetsCount) {
                            ConstraintWidget constraintWidget2 = barrier.widgets[i2];
                            // A widget whose visibility is 8 is skipped unless allowsGoneWidget is
                            // set. Each kept edge is linked both ways, with the edge as a target
                            // and the barrier node as its dependent, which is the reverse of
                            // addDependency.
                            if (z2 || constraintWidget2.visibility != 8) {
                                DependencyNode dependencyNode2 = constraintWidget2.verticalRun.start;
                                dependencyNode2.dependents.add(dependencyNode);
                                arrayList.add(dependencyNode2);
                            }
                            i2++;
                        }
                        // The barrier widget's own vertical start and end are then made to depend
                        // on the barrier node.
                        addDependency(this.widget.verticalRun.start);
                        addDependency(this.widget.verticalRun.end);
                        return;
                    }
                    if (i == 3) {
                        dependencyNode.type = 7;
                        while (i2 < barrier.widgetsCount) {
                            ConstraintWidget constraintWidget3 = barrier.widgets[i2];
                            if (z2 || constraintWidget3.visibility != 8) {
                                DependencyNode dependencyNode3 = constraintWidget3.verticalRun.end;
                                dependencyNode3.dependents.add(dependencyNode);
                                arrayList.add(dependencyNode3);
                            }
                            i2++;
                        }
                        addDependency(this.widget.verticalRun.start);
                        addDependency(this.widget.verticalRun.end);
                        return;
                    }
                    // Barrier types above 3 set no node type and add no links.
                    return;
                }
                dependencyNode.type = 5;
                while (i2 < barrier.widgetsCount) {
                    ConstraintWidget constraintWidget4 = barrier.widgets[i2];
                    if (z2 || constraintWidget4.visibility != 8) {
                        DependencyNode dependencyNode4 = constraintWidget4.horizontalRun.end;
                        dependencyNode4.dependents.add(dependencyNode);
                        arrayList.add(dependencyNode4);
                    }
                    i2++;
                }
                addDependency(this.widget.horizontalRun.start);
                addDependency(this.widget.horizontalRun.end);
                return;
            }
            // Type 0 reaches this point after falling through the nested type checks.
            dependencyNode.type = 4;
            while (i2 < barrier.widgetsCount) {
                ConstraintWidget constraintWidget5 = barrier.widgets[i2];
                if (z2 || constraintWidget5.visibility != 8) {
                    DependencyNode dependencyNode5 = constraintWidget5.horizontalRun.start;
                    dependencyNode5.dependents.add(dependencyNode);
                    arrayList.add(dependencyNode5);
                }
                i2++;
            }
            addDependency(this.widget.horizontalRun.start);
            addDependency(this.widget.horizontalRun.end);
        }
    }

    @Override
    public final void reset() {
        this.runGroup = null;
        this.start.clear();
    }

    @Override
    public final boolean supportsDependency() {
        return false;
    }

    @Override
    public final void updateDimension() {
        ConstraintWidget constraintWidget = this.widget;
        if (constraintWidget instanceof Barrier) {
            int i = ((Barrier) constraintWidget).barrierType;
            DependencyNode dependencyNode = this.start;
            // Types 0 and 1 take horizontal edges, so the resolved value becomes x; every other
            // type writes y.
            if (i == 0 || i == 1) {
                constraintWidget.x = dependencyNode.value;
            } else {
                constraintWidget.y = dependencyNode.value;
            }
        }
    }
}
