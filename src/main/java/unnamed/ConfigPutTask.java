/*
 * Wraps one BiConsumer call as a Runnable, so a config key and its ConfigContainer can be handed
 * to the consumer later by whatever runs it. The fields are fixed at construction, and run passes
 * them on unchanged.
 */
package unnamed;

import com.google.android.gms.common.util.BiConsumer;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;

import java.nio.charset.Charset;

public final class ConfigPutTask implements Runnable {
    public final BiConsumer consumer;
    public final String key;
    public final ConfigContainer container;

    @Override
    public final void run() {
        Charset charset = ConfigGetParameterHandler.FRC_BYTE_ARRAY_ENCODING;
        consumer.accept(key, container);
    }

    public ConfigPutTask(BiConsumer consumer, String key, ConfigContainer container) {
        this.consumer = consumer;
        this.key = key;
        this.container = container;
    }
}
