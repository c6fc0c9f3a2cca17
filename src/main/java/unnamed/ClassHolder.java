package unnamed;

/**
 * A Holder that also holds a Class object.
 */
public interface ClassHolder extends Holder {
    /**
     *  Gets the class held by the class holder.
     */
    Class<?> getHeldClass();
}
