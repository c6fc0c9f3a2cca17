// Stand-in for the androidx.databinding runtime (MergedDataBinderMapper), which no registry here
// serves. It asks each added mapper, and the mappers they depend on, in turn and returns the first
// binding found.
package androidx.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library class, it cannot add feature-module mappers by class name, so an unknown
 * layout gives null without loading more mappers and retrying.
 */
public class MergedDataBinderMapper extends DataBinderMapper {

    private final List<DataBinderMapper> mMappers = new ArrayList<>();
    private final List<Class<?>> mAdded = new ArrayList<>();

    public void addMapper(DataBinderMapper mapper) {
        if (mAdded.contains(mapper.getClass())) {
            return;
        }
        mAdded.add(mapper.getClass());
        mMappers.add(mapper);
        for (DataBinderMapper dependency : mapper.collectDependencies()) {
            addMapper(dependency);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        for (DataBinderMapper mapper : mMappers) {
            ViewDataBinding binding = mapper.getDataBinder(bindingComponent, view, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        for (DataBinderMapper mapper : mMappers) {
            ViewDataBinding binding = mapper.getDataBinder(bindingComponent, views, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }
}
