/*
 * Strategy that ReusableResourceProvider calls into; each implementation decides how a keyed
 * resource is built.
 */
package unnamed;

/**
 * Makes the resources that ReusableResourceProvider hands out: prepare runs before every
 * acquire (a check that the caller may use the resource now), create builds a new resource for
 * a key.
 */
public interface ResourceProvider {
    void prepare();

    ManagedResource create(String key);
}
