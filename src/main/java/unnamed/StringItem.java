/*
 * NamedItem that only carries a fixed name; bind ignores the resource it is given.
 */
package unnamed;

public final class StringItem implements NamedItem {
    public final String name;

    public StringItem(String name) {
        this.name = name;
    }

    @Override
    public void bind(ManagedResource resource) {
    }

    @Override
    public String getName() {
        return name;
    }
}
