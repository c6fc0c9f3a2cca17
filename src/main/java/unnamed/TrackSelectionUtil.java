/*
 * Static track-selection hooks with no effect: selection changes are ignored, and
 * shouldCancelChunkLoad answers false for any input, so no in-flight chunk is cancelled through
 * it.
 */
package unnamed;

import com.google.android.exoplayer2.source.chunk.Chunk;
import com.google.android.exoplayer2.trackselection.TrackSelection;

import java.util.List;

public final class TrackSelectionUtil {
	
	public     static     void    onSelectionChanged(TrackSelection    selection)  
	{
	}
	
	public     static     boolean    shouldCancelChunkLoad(TrackSelection    selection,    long    playbackPositionUs,    Chunk    loadingChunk,    List    queue)  
	{
		return     false;
	}
}
