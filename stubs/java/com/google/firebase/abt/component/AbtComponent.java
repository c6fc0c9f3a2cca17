// Stand-in for Firebase A/B Testing's component (com.google.firebase:firebase-abt), which no
// registry serves here. It keeps what the A/B Testing clients are built from: the application
// context and the (possibly absent) Analytics connector.
package com.google.firebase.abt.component;

import android.content.Context;

import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.inject.Provider;

/**
 * Only stores its arguments, whereas the real component also hands out FirebaseABTesting clients.
 */
public class AbtComponent {
    private final Context appContext;
    private final Provider<AnalyticsConnector> analyticsConnector;

    public AbtComponent(Context appContext, Provider<AnalyticsConnector> analyticsConnector) {
        this.appContext = appContext;
        this.analyticsConnector = analyticsConnector;
    }
}
