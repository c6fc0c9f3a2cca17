// Stand-in for the androidx.databinding runtime (ViewDataBinding), which no registry here serves.
// Written from this app's callers: a binding keeps the root view of its layout and the component
// it was built with.
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding {

    protected final DataBindingComponent mBindingComponent;
    private final View mRoot;

    /**
     * The stub ignores localFieldCount; the library sizes its observable-field listeners by it.
     */
    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        this.mBindingComponent = bindingComponent;
        this.mRoot = root;
    }

    /** The outermost view of the bound layout. */
    public View getRoot() {
        return mRoot;
    }
}
