/*
 * A named node that can be linked to upstream and downstream nodes.
 */
package unnamed;

import java.util.List;

public interface NamedNode {

  String getName();

  void connect(List<NamedNode> upstreams, List<NamedNode> downstreams);
}
