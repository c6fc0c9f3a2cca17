package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import java.util.List;

/**
 * Helper for accessing {@link AccessibilityNodeProvider}.
 */
public class AccessibilityNodeProviderCompat {
    
    /**
     * The platform provider that forwards each request to its host compat object.
     */
    public static class NodeProviderBase extends AccessibilityNodeProvider {
        public final AccessibilityNodeProviderCompat host;

        public NodeProviderBase(AccessibilityNodeProviderCompat host) {
            this.host = host;
        }

        @Override
        public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
            AccessibilityNodeInfoCompat compat = host.createNode(virtualViewId);

            // A null node from the host becomes a null AccessibilityNodeInfo, meaning no such
            // virtual view.
            return compat == null ? null : compat.unwrap();
        }

        @Override
        public boolean performAction(int virtualViewId, int action, Bundle arguments) {
            return host.performAction2(virtualViewId, action, arguments);
        }

        @Override
        public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(
                String text, int virtualViewId) {
            // Text search always returns null, meaning there are no matches.
            return null;
        }
    }

    /**
     * Adds focus lookup, which is created only on KitKat and later.
     */
    public static class NodeProviderApi19 extends NodeProviderBase {
        public NodeProviderApi19(AccessibilityNodeProviderCompat host) {
            super(host);
        }

        @Override
        public AccessibilityNodeInfo findFocus(int focus) {
            AccessibilityNodeInfoCompat compat = host.findFocusNode(focus);

            return compat == null ? null : compat.unwrap();
        }
    }

    public final Object provider;

    /**
     * Creates a new instance.
     */
    public AccessibilityNodeProviderCompat() {
        // The subclass is chosen at construction time, so findFocus is overridden only on API 19
        // and higher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            provider = new NodeProviderApi19(this);
        } else {
            provider = new NodeProviderBase(this);
        }
    }

    /**
     * Creates a new instance wrapping an {@link AccessibilityNodeProvider}.
     */
    public AccessibilityNodeProviderCompat(Object provider) {
        this.provider = provider;
    }

    /**
     * Returns the {@link AccessibilityNodeInfoCompat} for a virtual view
     * id.
     *
     * @param virtualViewId A client defined virtual view id.
     * @return A populated {@link AccessibilityNodeInfoCompat}.
     */
    public AccessibilityNodeInfoCompat createNode(int virtualViewId) {
        // The default returns no node, and subclasses override it to expose virtual views.
        return null;
    }

    /**
     * Performs an accessibility action.
     *
     * @param virtualViewId A client defined virtual view id.
     * @param action The action to perform.
     * @param arguments Optional list of arguments for the action.
     * @return Whether the action was performed.
     */
    public boolean performAction2(int virtualViewId, int action, Bundle arguments) {
        return false;
    }

    /**
     * Finds the focused {@link AccessibilityNodeInfoCompat}.
     *
     * @param focus The focus to find.
     * @return The node info of the focused view or null.
     */
    public AccessibilityNodeInfoCompat findFocusNode(int focus) {
        return null;
    }
}
