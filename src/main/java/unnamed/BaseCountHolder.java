/*
 * Adds a mutable int count to BaseStateHolder, typed as StateHolder2.
 */
package unnamed;

public class BaseCountHolder extends BaseStateHolder implements StateHolder2 {
    public int count;
}
