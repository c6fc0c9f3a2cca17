/*
 * Supplies a stateless ID3 frame filter that rejects every frame for any version and frame id,
 * shared through one singleton instance.
 */
package unnamed;

import com.google.android.exoplayer2.metadata.id3.Id3Decoder;

/** A {@link Id3Decoder.FramePredicate} that selects no frames. */
public final class NoFramesPredicate implements Id3Decoder.FramePredicate {

  public static final NoFramesPredicate INSTANCE = new NoFramesPredicate();

  @Override
  public final boolean evaluate(int majorVersion, int frameId0, int frameId1, int frameId2, int frameId3) {
    Id3Decoder.FramePredicate predicate = Id3Decoder.NO_FRAMES_PREDICATE;
    return false;
  }
}
