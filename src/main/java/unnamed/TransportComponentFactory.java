/*
 * Firebase component factory that builds the transport factory used to send events. It takes the
 * application Context from the component container, initializes TransportRuntime with it and then
 * asks the runtime for a factory bound to the legacy CCT destination.
 */
package unnamed;

import android.content.Context;

import com.google.android.datatransport.cct.CCTDestination;
import com.google.android.datatransport.runtime.TransportRuntime;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class TransportComponentFactory implements ComponentFactory {
    public static final TransportComponentFactory INSTANCE = new TransportComponentFactory();

    @Override
    public final Object create(ComponentContainer componentContainer) {
        Context context = (Context) componentContainer.get(Context.class);
        // Initialization must come before getInstance, which needs an initialized runtime.
        TransportRuntime.initialize(context);
        return TransportRuntime.getInstance().newFactory(CCTDestination.LEGACY_INSTANCE);
    }

}
