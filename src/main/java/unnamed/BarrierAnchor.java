/*
 * Resolves a Barrier widget's position from the anchors of the widgets it references. addToSolver
 * sets the anchor's side from barrierType, links each referenced widget's matching anchor as a
 * dependency, and makes the barrier's own two anchors on that axis depend on it. resolve reads
 * those dependencies and takes their smallest or largest value plus the margin. applyResolvedValue
 * then copies the anchor's value into the barrier's solved horizontal or vertical field.
 */
package unnamed;

public class BarrierAnchor extends WidgetAnchor {
    public BarrierAnchor(ConstraintWidget widget) {
        super(widget);
    }

    /**
     * Builds a two-way link: target lists this anchor as a dependency, and this anchor lists
     * target as a dependent. addToSolver uses it on the barrier's own anchors.
     */
    public final void connectTo(ConstraintAnchor target) {
        this.anchor.dependents.add(target);
        target.dependencies.add(this.anchor);
    }

    @Override
    public void reset() {
        this.target = null;
        this.anchor.reset();
    }

    @Override
    public boolean allowsDirectResolution() {
        return false;
    }

    @Override
    public void resolve(LinearSystem system) {
        Barrier barrier = (Barrier) widget;
        // -1 marks that no minimum has been found yet. Example: dependency values 10, 30 and 20
        // with margin 4 give value 10 and maxValue 30, so a left or top barrier resolves to 14 and
        // a right or bottom one to 34. With no dependencies the results are margin - 1 and margin.
        int value = -1;
        int maxValue = 0;
        int type = barrier.barrierType;
        for (ConstraintAnchor dependent: this.anchor.dependencies) {
            int anchorValue = dependent.value;
            if (value == -1 || anchorValue < value) {
                value = anchorValue;
            }
            if (maxValue < anchorValue) {
                maxValue = anchorValue;
            }
        }
        // Left (0) and top (2) barriers take the smallest value, the others the largest.
        if (type == 0 || type == 2) {
            this.anchor.setFinalValue(value + barrier.margin);
        } else {
            this.anchor.setFinalValue(maxValue + barrier.margin);
        }
    }

    @Override
    public void addToSolver() {
        ConstraintWidget parent = widget;
        if (parent instanceof Barrier) {
            ConstraintAnchor anchor = this.anchor;
            // The anchor is flagged resolved before its links are built. A barrierType outside 0
            // to 3 matches no case, so only the flag is set and no links are added.
            anchor.resolved = true;
            Barrier barrier = (Barrier) parent;
            int barrierType = barrier.barrierType;
            boolean allowGone = barrier.allowsGoneWidgets;
            int i = 0;
            switch (barrierType) {
                case 0:
                    anchor.type = ConstraintAnchor.Type.LEFT;
                    for (i = 0; i < barrier.count; i++) {
                        ConstraintWidget ref = barrier.widgets[i];
                        // Widgets with visibility 8 (gone) are left out unless allowsGoneWidgets
                        // is set, so they cannot move the barrier.
                        if (allowGone || ref.visibility != 8) {
                            ConstraintAnchor target = ref.horizontal.left;
                            target.dependents.add(this.anchor);
                            this.anchor.dependencies.add(target);
                        }
                    }
                    // The barrier's own anchors on this axis become dependents only after all
                    // references are linked.
                    connectTo(parent.horizontal.left);
                    connectTo(parent.horizontal.right);
                    break;
                case 1:
                    anchor.type = ConstraintAnchor.Type.RIGHT;
                    for (i=0;i<barrier.count; i++) {
                        ConstraintWidget ref = barrier.widgets[i];
                        if (allowGone || ref.visibility != 8) {
                            ConstraintAnchor target = ref.horizontal.right;
                            target.dependents.add(this.anchor);
                            this.anchor.dependencies.add(target);
                        }
                    }
                    connectTo(parent.horizontal.left);
                    connectTo(parent.horizontal.right);
                    break;
                case 2:
                    anchor.type = ConstraintAnchor.Type.TOP;
                    for (i = 0; i < barrier.count; i++) {
                        ConstraintWidget ref = barrier.widgets[i];
                        if (allowGone || ref.visibility != 8) {
                            ConstraintAnchor target = ref.vertical.top;
                            target.dependents.add(this.anchor);
                            this.anchor.dependencies.add(target);
                        }
                    }
                    connectTo(parent.vertical.top);
                    connectTo(parent.vertical.bottom);
                    break;
                case 3:
                    anchor.type = ConstraintAnchor.Type.BOTTOM;
                    for (i = 0; i < barrier.count; i++) {
                        ConstraintWidget ref = barrier.widgets[i];
                        if (allowGone || ref.visibility != 8) {
                            ConstraintAnchor target = ref.vertical.bottom;
                            target.dependents.add(this.anchor);
                            this.anchor.dependencies.add(target);
                        }
                    }
                    connectTo(parent.vertical.top);
                    connectTo(parent.vertical.bottom);
                    break;
            }
        }
    }

    @Override
    public void applyResolvedValue() {
        ConstraintWidget parent = widget;
        if (parent instanceof Barrier) {
            int type = ((Barrier) parent).barrierType;
            // Left (0) and right (1) barriers are horizontal.
            if (type == 0 || type == 1) {
                parent.solvedHorizontal = this.anchor.value;
            } else {
                // Types 2 and 3, and any other type, write to the vertical result.
                parent.solvedVertical = this.anchor.value;
            }
        }
    }
}
