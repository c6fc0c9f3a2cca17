/*
 * Builds an AbtComponent from the container's Context and an AnalyticsConnector provider; INSTANCE
 * is one shared factory that holds no state.
 */
package unnamed;

import android.content.Context;

import com.google.firebase.abt.component.AbtComponent;
import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class AbtComponentFactory implements ComponentFactory {
  public static final AbtComponentFactory INSTANCE = new AbtComponentFactory();

  @Override
  public final Object create(ComponentContainer container) {
    // The connector is passed as a provider rather than fetched with get, so it is only looked up
    // when that provider is queried.
    return new AbtComponent(
        container.get(Context.class), container.getProvider(AnalyticsConnector.class));
  }
}
