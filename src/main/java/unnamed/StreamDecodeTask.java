package unnamed;

import com.airbnb.lottie.LottieCompositionFactory;
import java.io.InputStream;
import java.util.concurrent.Callable;

/**
 * A {@link Callable} that decodes the provided {@link InputStream} with the given key.
 */
public final class StreamDecodeTask implements Callable {
  public final InputStream stream;
  public final String contentListener;

  public StreamDecodeTask(InputStream stream, String contentListener) {
    this.stream = stream;
    this.contentListener = contentListener;
  }

  @Override
  public Object call() {
    // The string is passed through unchanged; the stream is used as given and this class does not
    // close it.
    return LottieCompositionFactory.fromJsonInputStreamSync(stream, contentListener);
  }
}
