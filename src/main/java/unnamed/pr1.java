package unnamed;

/** The value type that ValuePair holds at its start and end; nothing reads a member of it. */
public class pr1 {
}
