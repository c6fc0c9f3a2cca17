package unnamed;

/**
 * Marks a data packet (Bounds). Nothing in the first commit names a member of it.
 */
public interface PacketData {
}
