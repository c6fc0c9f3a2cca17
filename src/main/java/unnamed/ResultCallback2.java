package unnamed;

/**
 * Returns a NamedNode built from the given request and options.
 */
public interface ResultCallback2 {
    NamedNode onResult(ChooseRequest request, ChooseOptions options);
}
