/*
 * Groups constraint widgets so they can be measured together along one orientation. measure loads
 * the first widget's parent chain widget and every grouped widget into a LayoutSystem, applies
 * chain constraints when the parent has chains in that orientation, minimizes, records a
 * WidgetMeasure per widget and returns the parent's extent. moveWidgetsTo copies widgets into
 * another group and records its id in dependencyId, and resolveDependencies repeats that merge
 * against a list and removes groups that were empty.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class WidgetGroup {
    /**
     * Shared by all instances and incremented without synchronization; the first group gets id 0.
     */
    public static int nextId = 0;

    public ArrayList<ConstraintWidget> widgets = new ArrayList<>();
    public int groupId = -1;
    public int orientation = 0;
    /**
     * Null until measure runs; each measure call replaces it with a fresh list.
     */
    public ArrayList<WidgetMeasure> measures = null;
    /**
     * -1 means this group's widgets have not been moved into another group.
     */
    public int dependencyId = -1;

    public class WidgetMeasure {

        public WidgetMeasure(ConstraintWidget widget, LayoutSystem system, int type) {
            new WeakReference<>(widget);
            system.getObjectVariableValue(widget.mLeft);
            system.getObjectVariableValue(widget.mTop);
            system.getObjectVariableValue(widget.mRight);
            system.getObjectVariableValue(widget.mBottom);
            system.getObjectVariableValue(widget.mBaseline);
        }
    }

    /**
     * Ids follow creation order, so the third group created gets id 2.
     */
    public WidgetGroup(int orientation) {
        groupId = nextId++;
        this.orientation = orientation;
    }

    /**
     * Duplicates are detected with contains, a linear scan using equals; false means the widget
     * was already present.
     */
    public boolean addWidget(ConstraintWidget widget) {
        if (widgets.contains(widget)) {
            return false;
        }
        widgets.add(widget);
        return true;
    }

    public void resolveDependencies(ArrayList<WidgetGroup> groups) {
        int widgetSize = widgets.size();

        // widgetSize is read before any move, and moving does not empty this group's list, so the
        // removal below applies only to a group that was empty on entry.
        if (dependencyId != -1 && widgetSize > 0) {
            for (int i = 0; i < groups.size(); i++) {
                WidgetGroup g = groups.get(i);
                if (dependencyId == g.groupId) {
                    moveWidgetsTo(orientation, g);
                }
            }
        }

        if (widgetSize == 0) {
            groups.remove(this);
        }
    }

    /**
     * The parameter shadows the orientation field. The first widget's parent must be a
     * LayoutChainWidget or the cast throws ClassCastException, and every widget is measured
     * against that one parent.
     */
    public int measure(LayoutSystem layoutSystem, int orientation) {
        int count = widgets.size();
        if (count == 0) {
            return 0;
        }

        ArrayList<ConstraintWidget> mWidgets = widgets;

        LayoutChainWidget layoutChainWidget = (LayoutChainWidget) mWidgets.get(0).mParent;

        // Clears earlier solver contents before adding rows; the solver is reset again after the
        // result is read.
        layoutSystem.reset();

        layoutChainWidget.addToSolver(layoutSystem, false);

        for (int i = 0; i < mWidgets.size(); i++) {
            ConstraintWidget widget = mWidgets.get(i);
            widget.addToSolver(layoutSystem, false);
        }

        if (orientation == 0 && layoutChainWidget.mHorizontalChainsSize > 0) {
            ChainSolver.applyChainConstraints(layoutChainWidget, layoutSystem, mWidgets, 0);
        }
        if (orientation == 1 && layoutChainWidget.mVerticalChainsSize > 0) {
            ChainSolver.applyChainConstraints(layoutChainWidget, layoutSystem, mWidgets, 1);
        }
        try {
            // A failure here is printed, and values are still read from whatever state the solver
            // holds.
            layoutSystem.minimize();
        } catch (Exception e) {
            e.printStackTrace();
        }
        measures = new ArrayList<>();
        for (int i = 0; i < mWidgets.size(); i++) {
            ConstraintWidget widget = mWidgets.get(i);
            WidgetMeasure measure = new WidgetMeasure(widget, layoutSystem, orientation);
            measures.add(measure);
        }

        int min = 0;
        int max = 0;
        // Orientation 0 returns right minus left, for example 250 − 10 = 240; any other value uses
        // bottom minus top.
        if (orientation == 0) {
            min = layoutSystem.getObjectVariableValue(layoutChainWidget.mLeft);
            max = layoutSystem.getObjectVariableValue(layoutChainWidget.mRight);
            layoutSystem.reset();
        } else {
            min = layoutSystem.getObjectVariableValue(layoutChainWidget.mTop);
            max = layoutSystem.getObjectVariableValue(layoutChainWidget.mBottom);
            layoutSystem.reset();
        }

        return max - min;
    }

    /**
     * Widgets are copied but stay in this group's list. Each copied widget gets the target's id as
     * its horizontalGroup when orientation is 0, otherwise as its verticalGroup, even if the
     * target already held it.
     */
    public void moveWidgetsTo(int orientation, WidgetGroup group) {
        Iterator<ConstraintWidget> it = widgets.iterator();
        while (it.hasNext()) {
            ConstraintWidget widget = it.next();
            group.addWidget(widget);
            if (orientation == 0) {
                widget.horizontalGroup = group.groupId;
            } else {
                widget.verticalGroup = group.groupId;
            }
        }
        dependencyId = group.groupId;
    }

    @Override
    public String toString() {
        String desc;
        // Orientation 0, 1 and 2 print as Horizontal, Vertical and Both; any other value prints as
        // Unknown.
        desc = (orientation == 0 ? "Horizontal" : orientation == 1 ? "Vertical" : orientation == 2 ? "Both" : "Unknown");
        desc += " [" + groupId + "] <";

        Iterator<ConstraintWidget> it = widgets.iterator();
        while (it.hasNext()) {
            ConstraintWidget widget = it.next();
            desc += " " + widget.mDebugName;
        }
        desc += " >";
        return desc;
    }
}
