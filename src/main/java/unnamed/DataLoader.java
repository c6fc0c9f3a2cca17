package unnamed;

/** A loader that BaseFetcherFactory makes; no caller names a member. */
public interface DataLoader {
}
