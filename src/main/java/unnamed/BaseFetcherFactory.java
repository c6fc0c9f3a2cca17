/*
 * Subclasses decide what each createLoader call returns; nothing here caches loaders.
 */
package unnamed;

/** A factory of data loaders; FetcherFactory makes DataLoaderImpl ones. */
public abstract class BaseFetcherFactory {
    public abstract DataLoader createLoader();
}
