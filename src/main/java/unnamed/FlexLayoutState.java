/*
 * A plain holder of public, mutable flex-layout fields with no logic. items starts empty, offsets
 * starts null, and offset and count start at zero.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class FlexLayoutState {
  public final List<FlexItem> items = new ArrayList<>();
  public int gap;
  public int[] offsets = null;
  public int offset = 0;
  public int count = 0;
  public boolean wrapped;
  public int lineStart;
  public int lineEnd;
  public int mainSize;
  public int crossSize;
  public FlexItem current;
}
