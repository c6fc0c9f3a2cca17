/*
 * When run, sets pending to true on the owner's state object.
 */
package unnamed;

public class OwnerFlagSetter implements Runnable {
    public final FlagHolder owner;

    public OwnerFlagSetter(FlagHolder owner1) {
        owner = owner1;
    }

    @Override
    public void run() {
        owner.state.pending = true;
    }
}
