package unnamed;

/** The loader that FetcherFactory makes. */
public class DataLoaderImpl implements DataLoader {
}
