/*
 * Groups three androidx SimplePools, two of ArrayRow and one of SolverVariable, each keeping up to
 * 256 released objects, plus a 32-slot SolverVariable array.
 */
package unnamed;

import androidx.constraintlayout.core.ArrayRow;
import androidx.constraintlayout.core.SolverVariable;
import androidx.core.util.Pools;

public class QueuePools {

    public Pools.SimplePool<ArrayRow> frameQueue = new Pools.SimplePool<>(256);
    public Pools.SimplePool<ArrayRow> bufferQueue = new Pools.SimplePool<>(256);
    public Pools.SimplePool<SolverVariable> eventQueue = new Pools.SimplePool<>(256);
    public SolverVariable slots[] = new SolverVariable[32];
}
