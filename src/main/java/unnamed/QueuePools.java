package unnamed;

/**
 * Holds shared pools of 256 entries each plus a fixed table of 32 item slots.
 */
public class QueuePools {

    public ObjectPool<Command> frameQueue = new ObjectPool<>(256);
    public ObjectPool<Command> bufferQueue = new ObjectPool<>(256);
    public ObjectPool<Item> eventQueue = new ObjectPool<>(256);
    public Item slots[] = new Item[32];
}
