/*
 * Supplies a new DataLoaderImpl from every createLoader call, overriding the base factory.
 */
package unnamed;

public class FetcherFactory extends BaseFetcherFactory {
    @Override
    public DataLoader createLoader() {
        return new DataLoaderImpl();
    }
}
