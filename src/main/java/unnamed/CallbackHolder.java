/*
 * Wraps one Callback reference that is fixed at construction; Callback declares no methods.
 */
package unnamed;

public class CallbackHolder {
    public interface Callback {

    }

    public final Callback callback;

    public CallbackHolder(Callback callback) {
        this.callback = callback;
    }


}
