/*
 * Shows a bottom sheet that plays one file with ExoPlayer, filling title, duration and artist
 * credit from the arguments. The player is built only when a URI is given, pauses with the
 * fragment, and is released and cleared in onDestroy.
 */
package unnamed;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gifmaker.videobanner.animated.R;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Simple player sheet for a downloaded track (used instead of the editor when the picker is set to
 * the simple player): title, duration, credit and a player. Arguments: FILE_URI, FILE_TITLE,
 * FILE_TIME, JSON_MUSIC_CREDIT_INFO_LIST.
 */
public class AudioPlayerFragment extends BaseBottomSheetFragment {

    public SimpleExoPlayer player;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The base class must return a BottomSheetDialog for this cast to hold.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View contentView = View.inflate(getContext(), R.layout.audio_layout_simple_player, null);
        dialog.setContentView(contentView);
        TextView titleView = contentView.findViewById(R.id.audioPlayerTitle);
        TextView timeView = contentView.findViewById(R.id.audioPlayerTime);
        TextView creditView = contentView.findViewById(R.id.audioPlayerCredit);
        PlayerView playerView = contentView.findViewById(R.id.audioPlayerView);
        ImageView backView = contentView.findViewById(R.id.audioPlayerBack);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing with state loss allowed lets the back arrow work even after the
                // fragment's state was saved.
                dismissAllowingStateLoss();
            }
        });
        Bundle args = getArguments();
        if (args != null) {
            titleView.setText(args.getString("FILE_TITLE", ""));
            timeView.setText(args.getString("FILE_TIME", ""));
            // A missing credit or an empty artist hides the credit line rather than leaving it
            // blank.
            MusicCreditInfo credit = (MusicCreditInfo) args.getSerializable("JSON_MUSIC_CREDIT_INFO_LIST");
            if (credit != null && credit.getArtist() != null && !credit.getArtist().isEmpty()) {
                creditView.setText(credit.getArtist());
            } else {
                creditView.setVisibility(View.GONE);
            }
            String uri = args.getString("FILE_URI");
            // Without a URI or a context no player is made, so player stays null and the lifecycle
            // methods skip it.
            if (uri != null && getContext() != null) {
                player = new SimpleExoPlayer.Builder(getContext()).build();
                player.setRepeatMode(Player.REPEAT_MODE_OFF);
                playerView.setPlayer(player);
                player.setMediaItem(MediaItem.fromUri(Uri.parse(uri)));
                // prepare loads the media, but playback waits for the user because play-when-ready
                // is never set to true here.
                player.prepare();
            }
        }
        return dialog;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            // Only pauses; the player keeps its position and media until onDestroy.
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public void onDestroy() {
        if (player != null) {
            // Release frees the player's resources, and the null keeps later calls from using a
            // released player.
            player.release();
            player = null;
        }
        super.onDestroy();
    }
}
