/*
 * Adapts raw byte arrays for Glide loading. A ModelLoader wraps each array in a fetcher, and the
 * fetcher passes the array to a converter that turns it into the requested data type. Two
 * factories supply the converters: one wraps the bytes as a ByteBuffer and the other as an
 * InputStream. The loader and every fetcher it builds share one converter. Conversion runs
 * synchronously inside loadData and hands its result straight to the callback.
 */
package unnamed;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import com.bumptech.glide.load.DataSource;

public class ByteArrayLoader<Data> implements ModelLoader<byte[], Data> {
    /**
     * Shared with every fetcher this loader builds.
     */
    public final ByteArrayConverter<Data> converter;


    public ByteArrayLoader(ByteArrayConverter<Data> converter) {
        this.converter = converter;
    }

    @Override
    public LoadData<Data> buildLoadData(byte[] model, int width, int height, Options options) {
        // The cache key is the array object itself. Width, height and options are ignored, so
        // every requested size of the same array gets the same key and fetcher setup.
        return new LoadData<>(new ObjectKey(model), new ByteArrayFetcher<>(model, converter));
    }


    @Override
    public boolean handles(byte[] model) {
        // Accepts every byte array, including empty ones.
        return true;
    }

    /**
     * Decides which type the bytes become. getDataClass must name the same type that convert
     * returns, because Glide reads the fetcher's data class from it.
     */
    public interface ByteArrayConverter<Data> {

        Class<Data> getDataClass();

        Data convert(byte[] model);
    }

    public static class ByteArrayFetcher<Data> implements DataFetcher<Data> {
        public final byte[] data;
        public final ByteArrayConverter<Data> converter;

        public ByteArrayFetcher(byte[] data, ByteArrayConverter<Data> converter) {
            this.data = data;
            this.converter = converter;
        }

        @Override
        public Class<Data> getDataClass() {
            // Delegates, so the output type always follows the converter.
            return this.converter.getDataClass();
        }

        @Override
        public void cleanup() {
            // Do nothing.
        }

        @Override
        public void cancel() {
            // Do nothing.
        }

        @Override
        public DataSource getDataSource() {
            // Reported as local because the bytes are already in memory.
            return DataSource.LOCAL;
        }

        @Override
        public void loadData(Priority priority, DataCallback<? super Data> callback) {
            // Runs on the calling thread and passes the result straight to onDataReady. An
            // exception from convert propagates out of loadData and is never reported through
            // onLoadFailed.
            callback.onDataReady(converter.convert(data));
        }
    }


    /**
     * Builds a loader whose converter exposes the bytes as a ByteBuffer.
     */
    public static class ByteBufferFactory implements ModelLoaderFactory<byte[], ByteBuffer> {

        @Override
        public ModelLoader<byte[], ByteBuffer> build(MultiModelLoaderFactory multiFactory) {
            return new ByteArrayLoader<>(new ByteArrayLoader.ByteArrayConverter<ByteBuffer>() {
                @Override
                public Class<ByteBuffer> getDataClass() {
                    return ByteBuffer.class;
                }

                @Override
                public ByteBuffer convert(byte[] model) {
                    // ByteBuffer.wrap shares the array instead of copying it, so later writes to
                    // the array show through the buffer.
                    return ByteBuffer.wrap(model);
                }
            });
        }

        @Override
        public void teardown() {
            // Nothing was acquired in build(), so there is nothing to release.
        }
    }


    public static class ByteArrayInputStreamFactory implements ModelLoaderFactory<byte[], InputStream> {

        @Override
        public ModelLoader<byte[], InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new ByteArrayLoader<>(new ByteArrayLoader.ByteArrayConverter<InputStream>() {
                @Override
                public Class<InputStream> getDataClass() {
                    return InputStream.class;
                }

                @Override
                public InputStream convert(byte[] model) {
                    // ByteArrayInputStream reads over the given array without copying it, so the
                    // stream holds nothing that cleanup would need to release.
                    return new ByteArrayInputStream(model);
                }
            });
        }

        @Override
        public void teardown() {
            // Nothing was acquired in build(), so there is nothing to release.
        }
    }
}
