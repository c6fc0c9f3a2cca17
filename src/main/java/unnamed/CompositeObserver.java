package unnamed;

/**
 * One object that both receives values and can be used as a subscription handle.
 */
public interface CompositeObserver<T> extends ValueSink<T>, SubscriptionHandle {
}
