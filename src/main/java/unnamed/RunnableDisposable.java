/*
 * Disposable that holds a Runnable and executes it from onDisposed; toString reports the disposed
 * flag and the held value.
 */
package unnamed;

public final class RunnableDisposable extends AbstractDisposable<Runnable> {

    private static final long serialVersionUID = -8219729196779211169L;

    public RunnableDisposable(final Runnable value) {
        super((Runnable) value);
    }

    @Override
    public void onDisposed(final Runnable value) {
        value.run();
    }

    @Override
    public String toString() {
        return StringUtils.newBuilder("RunnableDisposable(disposed=").append(isDisposed()).append(", ").append(get())
                .append(")").toString();
    }
}
