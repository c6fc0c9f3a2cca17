/*
 * Base for crop adjusters: keeps a start and an end handle, also grouped in a HandlePair, and
 * leaves ratio-aware adjustment to subclasses.
 */
package unnamed;

import android.graphics.Rect;

public abstract class CropAdjuster {
    public HandlePair handlePair;
    public CropHandle startHandle;
    public CropHandle endHandle;

    public CropAdjuster(CropHandle startHandle1, CropHandle endHandle1) {
        this.startHandle = startHandle1;
        this.endHandle = endHandle1;
        this.handlePair = new HandlePair(startHandle1, endHandle1);
    }

    public abstract void adjustCoordinates(float x, float y, float targetRatio, Rect bounds, float snapRadius);

    // Adjusts whichever handles of the pair are set
    public void adjustHandles(float x, float y, Rect bounds, float snapRadius) {
        // Reads the handles from the pair, not the fields. Each non-null handle gets the same
        // pointer and bounds, with a fixed last argument of 1.0f.
        HandlePair pair = this.handlePair;
        CropHandle startHandle1 = pair.startHandle;
        CropHandle endHandle1 = pair.endHandle;
        if (startHandle1 != null) {
            startHandle1.adjustCoordinate(x, y, bounds, snapRadius, 1.0f);
        }
        if (endHandle1 != null) {
            endHandle1.adjustCoordinate(x, y, bounds, snapRadius, 1.0f);
        }
    }
}
