/*
 * Holds a movie's tracks and a matrix field. addTrack keeps a newly added track from reusing an id
 * already present in the list, toString lists each track's id and handler, and gcd is a standalone
 * Euclidean helper.
 */
package unnamed;

import com.googlecode.mp4parser.util.Matrix;

import java.util.LinkedList;
import java.util.List;

/**
 * A set of tracks with the movie's display matrix (timeScale); addTrack keeps track ids unique.
 */
public class Movie {

    public Matrix timeScale = Matrix.ROTATE_0;
    public List<Track> tracks = new LinkedList<Track>();

    // A track whose id is already taken gets the next free id
    public void addTrack(Track audioTrack) {
        // Starts at 0, so with an empty list no collision is possible and the first track keeps
        // its own id.
        long maxTrackId = 0;
        for (Track track : tracks) {
            if (maxTrackId < track.getEditList().getTrackId()) {
                maxTrackId = track.getEditList().getTrackId();
            }
        }
        boolean tracksIdCollisionDetected = false;
        for (Track track : tracks) {
            if (track.getEditList().getTrackId() == audioTrack.getEditList().getTrackId()) {
                tracksIdCollisionDetected = true;
                break;
            }
        }
        // Example: ids 1 and 3 present; a new track with id 1 collides and becomes 4 (max 3 + 1),
        // while a new track with id 2 is kept as 2. Because max + 1 exceeds every id in the list,
        // the reassigned id is always free.
        if (tracksIdCollisionDetected) {
            audioTrack.getEditList().setTrackId(maxTrackId + 1);
        }
        tracks.add(audioTrack);
    }

    @Override
    public String toString() {
        String rc = "Movie{ ";
        for (Track track : tracks) {
            rc += "track_" + track.getEditList().getTrackId() + " (" + track.getHandler() + ") ";
        }
        rc += '}';
        return rc;

    }
    /**
     * Euclid's algorithm by recursion, e.g. gcd(12, 8) → gcd(8, 4) → gcd(4, 0) = 4. With b = 0 it
     * returns a unchanged.
     */
    public static long gcd(long a, long b) {
        if (b == 0) {
            return a;
        } else {
            return gcd(b, a % b);
        }
    }
}
