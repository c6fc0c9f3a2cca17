/*
 * Callback that handles NamedNode items through a ListIterator it is given.
 */
package unnamed;

import java.util.ListIterator;

public interface ItemIteratorVisitor {
    void process(ListIterator<NamedNode> iterator);
}
