/*
 * Starts the backend once for each test class, in the runner's constructor, before any sandbox or
 * application exists. It also adds the backend package to the class-loader settings, so the app
 * inside the sandbox talks to that same running instance.
 */
package com.ui;

import backend.Backend;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.io.IOException;

/**
 * Robolectric with the backend stand-in: the backend starts on a free loopback port before the
 * application is created (server_config hands its URL to the app), and the sandbox shares this one
 * backend instead of loading a copy of it.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        try {
            Backend.get();
        } catch (IOException e) {
            // If the backend cannot start, the whole class fails at initialization rather than
            // each test failing separately.
            throw new InitializationError(e);
        }
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Classes under the backend package are loaded by the runner's own class loader rather
        // than the sandbox's, so Backend.get() inside a test returns the instance started in the
        // constructor.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("backend")
                .build();
    }
}
