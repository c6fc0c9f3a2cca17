/*
 * Empty generic marker interface with seven parameter types and one result type.
 */
package unnamed;

public interface SevenArgFunction<P1, P2, P3, P4, P5, P6, P7, R> {}
