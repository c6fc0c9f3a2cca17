/*
 * Data binding mapper that turns a registered layout id into its generated binding object.
 * getDataBinder looks the layout up in layoutIds, checks the tag on the inflated root view, and
 * builds ActivityVideoTrimBindingImpl for the trim layout. collectDependencies adds the base
 * adapters mapper so the layouts it knows can be resolved as well.
 */
package com.talvabex.invitationcardmaker;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.gifmaker.videobanner.animated.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityVideoTrimBindingImpl;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps layout resource ids to local case numbers. SparseIntArray.get returns 0 for a missing
     * key, which the > 0 checks treat as a layout this mapper does not handle.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(1);

    static {
        layoutIds.put(R.layout.activity_video_trim, 1);
    }

    public ViewDataBinding

    getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  1: {
                    // The tag must match the layout name with its _0 suffix; any other tag throws
                    // instead of building a binding over the wrong view.
                    if("layout/activity_video_trim_0".equals(tag)) {
                        return new ActivityVideoTrimBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_video_trim is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        // With several root views, only the first view's tag is checked, and the method returns
        // null after that check.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
