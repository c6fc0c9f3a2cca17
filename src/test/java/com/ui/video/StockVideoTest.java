/*
 * Test that opens stock videos from the editor through the background picker. It checks the list's
 * paging with and without a tag search, opens the first result's preview and downloads it. The
 * test then hands each result back by hand: preview to list, list to picker, picker to editor. At
 * the end the design's video path is the downloaded file. The Ffmpeg shadows stand in for the
 * media classes the app uses to read the clip.
 */
package com.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.ui.fragment.background.new_ui.BackgroundActivityPortrait;

import androidx.recyclerview.widget.RecyclerView;

import com.gifmaker.videobanner.animated.R;
import com.talrono.stockvideo.ui.activity.ObStockVidListPortraitActivity;
import com.talrono.stockvideo.ui.activity.ObStockVidPreviewPortraitActivity;
import com.ui.AppRun;
import com.ui.AppTestRunner;
import com.ui.VideoRoute;
import com.ui.activity.EditorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.StockVideoFragment;
import unnamed.StockVideoItem;

/**
 * Stock videos, opened from the editor's background picker (a portrait card) by its search
 * button: a tag search on the backend stand-in, paging, the preview and its download, which
 * becomes the design's background.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {FfmpegMetadataRetriever.class, FfmpegMediaExtractor.class})
public class StockVideoTest {

    // Collects item ids in list order, skipping null items, items with no id and those with id
    // -11.
    private static List<Integer> ids(StockVideoFragment fragment) {
        List<Integer> ids = new ArrayList<>();
        for (StockVideoItem item : fragment.stockItems) {
            if (item != null && item.getId() != null && item.getId() != -11) {
                ids.add(item.getId());
            }
        }
        return ids;
    }

    @Test
    public void tagSearchPagesAndTheChosenVideoComesBackDownloaded() throws Exception {
        // The READ_MEDIA_* permissions are given as strings next to the older storage permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_IMAGES");
        // From the program's start: the editor's background picker (a portrait card), and its
        // search button.
        EditorActivity editor = VideoRoute.openEditor();
        editor.findViewById(R.id.btnBackground).performClick();
        // Peeked, not taken, so AppRun.next can still find it; the intent is kept to deliver the
        // picker's result at the end.
        Intent request = shadowOf(editor).peekNextStartedActivity();
        Activity picker = AppRun.next(editor, BackgroundActivityPortrait.class);
        // Runs pending main-looper work so the picker's views are ready for the click.
        shadowOf(Looper.getMainLooper()).idle();
        picker.findViewById(R.id.btn_search).performClick();
        Activity list = AppRun.next(picker, ObStockVidListPortraitActivity.class);
        StockVideoFragment fragment = (StockVideoFragment) ((androidx.fragment.app.FragmentActivity) list)
                .getSupportFragmentManager().findFragmentByTag(StockVideoFragment.tag);
        // Without a search text all videos show, 3 a page on the stand-in (scrolled to the end, so
        // that no page of this list is still on its way when the search starts).
        AppRun.waitFor("first page", () -> ids(fragment).size() >= 3);
        RecyclerView all = list.findViewById(R.id.stockImageList);
        // Scrolling to the last item makes the list ask for its next page.
        all.scrollToPosition(all.getAdapter().getItemCount() - 1);
        // Six videos in all, two pages of 3.
        AppRun.waitFor("all videos", () -> ids(fragment).size() == 6);

        fragment.searchEdit.setText("nature");
        // btnGo starts the search with the text set just above.
        list.findViewById(R.id.btnGo).performClick();
        // (the list may ask for page 2 at once when page 1 leaves its end in view)
        AppRun.waitFor("nature page 1", () -> ids(fragment).size() >= 3 && ids(fragment).subList(0, 3).equals(List.of(7010, 7020, 7030)));

        // Scrolling to the end loads page 2: the two other nature videos, and not the city one.
        RecyclerView recycler = list.findViewById(R.id.stockImageList);
        recycler.scrollToPosition(recycler.getAdapter().getItemCount() - 1);
        // Page 2 adds 2 to the 3 from page 1, giving 5.
        AppRun.waitFor("nature page 2", () -> ids(fragment).size() == 5);
        // The exact order checks that page 2 is appended after page 1, with no duplicates.
        assertEquals(List.of(7010, 7020, 7030, 7050, 7060), ids(fragment));
        AppRun.screenshot(list, "stock_video_list");

        // Tapping the first video opens its preview; its button downloads the file and hands it back.
        recycler.scrollToPosition(0);
        // Runs the scroll's layout, so the view holder at position 0 exists before it is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        recycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowActivity shadowList = shadowOf(list);
        // The list's request is kept so the preview's result can be delivered to the list below.
        ShadowActivity.IntentForResult started = shadowList.peekNextStartedActivityForResult();
        Activity preview = AppRun.next(list, ObStockVidPreviewPortraitActivity.class);
        preview.findViewById(R.id.btnSetBackground).performClick();
        // The preview finishes itself once the download is done.
        AppRun.waitFor("download", preview::isFinishing);
        ShadowActivity shadowPreview = shadowOf(preview);
        assertEquals(Activity.RESULT_OK, shadowPreview.getResultCode());
        String path = shadowPreview.getResultIntent().getStringExtra("img_path");
        // The result may be a file: URI or a plain path; only the file: form is reduced to its
        // path.
        File file = new File(Uri.parse(path).getPath() != null && path.startsWith("file:") ? Uri.parse(path).getPath() : path);
        // More than 1000 bytes rules out an empty or truncated download.
        assertTrue(path, file.length() > 1000);
        // The downloaded clip must be 2 seconds long, within 0.2 s.
        assertEquals(2.0, Media.duration(file.getAbsolutePath()), 0.2);

        // The list hands the same file on to the screen that opened it and closes.
        shadowList.receiveResult(started.intent, Activity.RESULT_OK, shadowPreview.getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.isFinishing());
        assertEquals(path, shadowList.getResultIntent().getStringExtra("img_path"));
        // The picker (the preview's callback) hands the downloaded video back to the editor as
        // the new background.
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The picker returns a URI string, so its path is compared with the file's absolute path.
        assertEquals(file.getAbsolutePath(), Uri.parse(shadowOf(picker).getResultIntent().getStringExtra("img_path")).getPath());
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        AppRun.waitFor("background", () -> file.getAbsolutePath().equals(String.valueOf(VideoRoute.design(editor).videoPath).replace("file://", "")));
    }
}
