package unnamed;

/**
 * Physics-based animation support (see SpringSimulation).
 */
public final class PhysicsAnimation {
    private PhysicsAnimation() {
    }

    /** Where a simulated object is after a step, and how fast it moves there. */
    public static class MotionState {
        public float value;
        public float velocity;
    }
}
