/*
 * Reads one float from the JSON reader and scales it by progress: 4.0 at progress 0.5 gives 2.0.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;
import java.io.IOException;

public class DefaultFloatEvaluator implements ValueEvaluator {
    public static final DefaultFloatEvaluator INSTANCE = new DefaultFloatEvaluator();
    @Override
    public Object evaluate(JsonReader endValue, float progress) throws IOException {
        return JsonParserUtils.parseFloat(endValue) * progress;
    }
}
