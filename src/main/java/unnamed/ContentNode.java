/*
 * Combines NamedNode and ContentResolver2 into one type without adding members.
 */
package unnamed;

public interface ContentNode extends NamedNode, ContentResolver2 {
}
