/*
 * update solves the damped-spring equation in closed form. It works from the current position and
 * velocity over an elapsed time in milliseconds and writes the result into one reused MotionState.
 * The first update computes the roots or the damped frequency for the current damping ratio and
 * caches them. setStiffness clears the initialized flag so that they are computed again.
 * finalPosition must be given a value before update is called.
 */
package unnamed;

/**
 * A damped spring that computes position and velocity over time while pulling a value
 * towards its final position.
 */
public final class SpringSimulation {

    // Natural frequency in rad/s.
    public double angularFrequency = Math.sqrt(1500.0);

    public double initialVelocity;

    public double initialPosition;

    // Damping ratio for the spring, by default it is 0.5.
    public double dampingRatio = 0.5;

    // Damped natural frequency in rad/s.
    public double dampedFrequency;

    // Final position that the spring pulls towards.
    public double finalPosition = Double.MAX_VALUE;

    /**
     * Set only when the spring is overdamped. It holds ω(−ζ − √(ζ²−1)), the more negative of the
     * two roots, and multiplies gammaMinus.
     */
    public double positiveRoot;

    /**
     * Set only when the spring is overdamped. It holds ω(−ζ + √(ζ²−1)), the root closer to zero,
     * and multiplies gammaPlus.
     */
    public double negativeRoot;

    /**
     * False means the cached roots or damped frequency must be recomputed on the next update.
     */
    public boolean initialized = false;

    /**
     * Every update returns this same object, so callers must read or copy its values before the
     * next call.
     */
    public final PhysicsAnimation.MotionState outputState = new PhysicsAnimation.MotionState();

    /**
     * finalPosition stays at the Double.MAX_VALUE sentinel, so update throws until finalPosition
     * is assigned.
     */
    public SpringSimulation() {
    }

    public SpringSimulation(float finalPosition) {
        this.finalPosition = finalPosition;
    }



    // Sets the spring stiffness, which should be a positive value.
    public SpringSimulation setStiffness(float stiffness) {
        if (stiffness <= 0) {
            throw new IllegalArgumentException("Spring stiffness constant must be positive.");
        }
        // Treats the mass as 1, so ω = √k; a stiffness of 1500 gives the default ω ≈ 38.73 rad/s.
        angularFrequency = Math.sqrt(stiffness);
        initialized = false;
        return this;
    }


    public PhysicsAnimation.MotionState update(double currentPos, double currentVel, long deltaT) {
        if (!initialized) {
            // Double.MAX_VALUE is used as the marker for "not set".
            if (finalPosition == Double.MAX_VALUE) {
                throw new IllegalStateException("Error: Final position of the spring must be set"
                        + " before the animation starts");
            }
            // A damping ratio of exactly 1 caches nothing, because the critical branch needs only
            // angularFrequency.
            if (dampingRatio > 1) {
                // Over damping.
                negativeRoot = angularFrequency
                        * (-dampingRatio + Math.sqrt(dampingRatio * dampingRatio - 1));
                positiveRoot = angularFrequency
                        * (-dampingRatio - Math.sqrt(dampingRatio * dampingRatio - 1));
            } else if (dampingRatio >= 0 && dampingRatio < 1) {
                // Under damping.
                dampedFrequency = angularFrequency * Math.sqrt(1 - dampingRatio * dampingRatio);
            }
            initialized = true;
        }

        // For example, a 16 ms frame becomes 0.016 s.
        double deltaTInSeconds = deltaT / 1000.0;
        // The motion is solved relative to the target, so the rest point is 0; the target is added
        // back at the end.
        double displacement = currentPos - finalPosition;
        double gammaPlus;
        double gammaMinus;
        if (dampingRatio > 1) {
            // Overdamped
            gammaPlus = positiveRoot * displacement - currentVel;
            // gammaPlus and gammaMinus are chosen so that their sum equals the displacement and
            // their root-weighted sum equals currentVel. This makes the curve start at the given
            // state.
            gammaPlus = gammaPlus / (positiveRoot - negativeRoot);
            gammaMinus = currentVel - negativeRoot * displacement;
            gammaMinus = gammaMinus / (positiveRoot - negativeRoot);
            double coeffPlus = gammaPlus * Math.pow(Math.E, negativeRoot * deltaTInSeconds);
            double coeffMinus = gammaMinus * Math.pow(Math.E, positiveRoot * deltaTInSeconds);
            currentPos = coeffPlus + coeffMinus;
            currentVel = coeffPlus * negativeRoot + coeffMinus * positiveRoot;
        } else if (dampingRatio == 1) {
            // Critically damped
            gammaPlus = currentVel + angularFrequency * displacement;
            currentPos = (displacement + gammaPlus * deltaTInSeconds) * Math.pow(Math.E,
                    -angularFrequency * deltaTInSeconds);
            currentVel = (displacement + gammaPlus * deltaTInSeconds)
                    * Math.pow(Math.E, -angularFrequency * deltaTInSeconds) * -angularFrequency
                    + gammaPlus * Math.pow(Math.E, -angularFrequency * deltaTInSeconds);
        } else {
            // Underdamped
            double cosCoeff = displacement;
            // Uses x(t) = e^(−ζωt)(x0·cos ωd t + (ζωx0 + v0)/ωd·sin ωd t). With the defaults,
            // starting at rest 100 units from the target, one 16 ms step leaves about 84.7 units.
            double sinCoeff = (1 / dampedFrequency)
                    * (angularFrequency * dampingRatio * displacement + currentVel);
            double cosVal = cosCoeff * Math.cos(dampedFrequency * deltaTInSeconds);
            double sinVal = sinCoeff * Math.sin(dampedFrequency * deltaTInSeconds);
            currentPos = (cosVal + sinVal) * Math.pow(Math.E, -dampingRatio * angularFrequency
                    * deltaTInSeconds);
            // The velocity is the derivative of the same formula: the decay term times the
            // oscillation, plus the derivative of the oscillation, both scaled by the decay
            // factor.
            cosVal = -angularFrequency * dampingRatio * (cosCoeff * Math.cos(dampedFrequency
                    * deltaTInSeconds) + sinCoeff * Math.sin(dampedFrequency * deltaTInSeconds));
            sinVal = (-dampedFrequency * cosCoeff * Math.sin(dampedFrequency * deltaTInSeconds)
                    + dampedFrequency * sinCoeff * Math.cos(dampedFrequency * deltaTInSeconds));
            currentVel = cosVal + sinVal;
            currentVel = currentVel * Math.pow(Math.E, -dampingRatio * angularFrequency
                    * deltaTInSeconds);
        }

        // The target is added back to the displacement, and both values are narrowed to float.
        outputState.value = (float) (currentPos + finalPosition);
        outputState.velocity = (float) currentVel;
        return outputState;
    }
}
