/*
 * Single-method supplier that returns a value of type R when invoked.
 */
package unnamed;

public interface ValueProvider<R> {
  R invoke();
}
