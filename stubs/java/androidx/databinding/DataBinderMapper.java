// Stand-in for the androidx.databinding runtime (DataBinderMapper), which no registry here
// serves. Written from this app's callers: a mapper turns an inflated layout (one root view or
// several) into its generated binding, or null when the layout is not one of its own.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Unlike the library class, it declares no getLayoutId or convertBrIdToString.
 */
public abstract class DataBinderMapper {

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId);

    /** Mappers of the modules this one builds on; they are asked too. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
