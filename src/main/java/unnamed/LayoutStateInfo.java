/*
 * Mutable layout state for one pass of a layout. It holds the space left, the current adapter
 * position and direction, and the line bounds.
 */
package unnamed;

public class LayoutStateInfo {

    /**
     * recycleChildren defaults to true, and the two line bounds default to 0.
     */
    public boolean recycleChildren = true;
    public int available;
    public boolean stopFocus;
    public int currentPosition;
    public int startLine = 0;
    public int endLine = 0;
    public int layoutDirection;
    public boolean infinite;
    public int itemDirection;

    @Override
    public String toString() {
        // The labels keep an m prefix. recycleChildren, stopFocus and infinite are left out of the
        // text.
        final StringBuilder builder = new StringBuilder();
        builder.append("LayoutState{")
                .append("mAvailable=").append(available)
                .append(", mCurrentPosition=").append(currentPosition)
                .append(", mItemDirection=").append(itemDirection)
                .append(", mLayoutDirection=").append(layoutDirection)
                .append(", mStartLine=").append(startLine)
                .append(", mEndLine=").append(endLine)
                .append('}');
        return builder.toString();
    }
}
