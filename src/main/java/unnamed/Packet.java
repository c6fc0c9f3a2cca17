package unnamed;

/**
 * Base of the plain data packets (Bounds). Nothing in the first commit names a member of it.
 */
public class Packet {
}
