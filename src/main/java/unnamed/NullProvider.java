/*
 * Provider whose get returns null on every call, shared through one INSTANCE.
 */
package unnamed;

import com.google.firebase.inject.Provider;

public final class NullProvider
    implements Provider
{

    public static final NullProvider INSTANCE = new NullProvider();

    public NullProvider()
    {
    }

    @Override
    public final Object get()
    {
        return null;
    }
}
