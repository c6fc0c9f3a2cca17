/*
 * Singleton deferred handler that ignores the provider it is handed.
 */
package unnamed;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

public final class NoOpDeferredHandler implements Deferred.DeferredHandler {
	
	public static final NoOpDeferredHandler INSTANCE = new NoOpDeferredHandler();
	
	@Override
	public final void handle(Provider    provider)  
	{
	}
}
