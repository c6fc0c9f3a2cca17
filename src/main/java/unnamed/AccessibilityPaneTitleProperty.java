/*
 * Supplies the framework getter for a view's accessibility pane title, so the inherited property
 * handling can read that value straight from the View.
 */
package unnamed;

import android.view.View;

public class AccessibilityPaneTitleProperty extends ViewAccessibility.Property {
    public AccessibilityPaneTitleProperty(int tagKey, Class type, int contentChangeType, int minApi) {
        super(tagKey, type, contentChangeType, minApi);
    }

    @Override
    public Object frameworkGet(View object) {
        return object.getAccessibilityPaneTitle();
    }
}
