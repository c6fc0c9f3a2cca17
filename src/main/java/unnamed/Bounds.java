/*
 * Carries four public int edges, left, top, right and bottom, as packet data.
 */
package unnamed;

public class Bounds extends Packet implements PacketData {

    public int left;
    public int top;
    public int right;
    public int bottom;
}
