package unnamed;

public class DefaultFloatEvaluator implements ValueEvaluator {
    public static final DefaultFloatEvaluator INSTANCE = new DefaultFloatEvaluator();
    @Override
    public Object evaluate(ValueReader endValue, float progress) {
        return ValueParsers.readScaledValue(endValue, progress);
    }
}
