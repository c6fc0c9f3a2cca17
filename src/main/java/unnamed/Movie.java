package unnamed;

import java.util.LinkedList;
import java.util.List;

/**
 * A set of tracks with a shared time scale; addTrack keeps track ids unique.
 */
public class Movie {

    public TimeScale timeScale = TimeScale.DEFAULT;
    public List<Track> tracks = new LinkedList<Track>();

    // A track whose id is already taken gets the next free id
    public void addTrack(Track audioTrack) {
        // Max id starts at 0, so the first clashing track on an empty list cannot happen; with
        // tracks 1 and 3, adding id 1 renumbers it to 4.
        long maxTrackId = 0;
        for (Track track : tracks) {
            if (maxTrackId < track.getTrackInfo().trackId) {
                maxTrackId = track.getTrackInfo().trackId;
            }
        }
        boolean tracksIdCollisionDetected = false;
        for (Track track : tracks) {
            if (track.getTrackInfo().trackId == audioTrack.getTrackInfo().trackId) {
                tracksIdCollisionDetected = true;
                break;
            }
        }
        if (tracksIdCollisionDetected) {
            // Renumbering changes the caller's track object, not a copy.
            audioTrack.getTrackInfo().trackId = maxTrackId + 1;
        }
        tracks.add(audioTrack);
    }

    @Override
    public String toString() {
        String rc = "Movie{ ";
        for (Track track : tracks) {
            rc += "track_" + track.getTrackInfo().trackId + " (" + track.getTrackType() + ") ";
        }
        rc += '}';
        return rc;

    }
    /**
     * Euclid's algorithm, e.g. gcd(12, 8) = gcd(8, 4) = gcd(4, 0) = 4; deep recursion is not a
     * concern as steps grow only logarithmically.
     */
    public static long gcd(long a, long b) {
        if (b == 0) {
            return a;
        } else {
            return gcd(b, a % b);
        }
    }
}
