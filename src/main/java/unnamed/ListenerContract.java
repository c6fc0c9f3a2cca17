package unnamed;

/**
 * Empty interface that holds a nested marker interface.
 */
public interface ListenerContract
{

    /**
     * Marker interface.
     */
    public interface Marker {}
}
