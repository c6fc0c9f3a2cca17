/*
 * Turns the user's pick from the system content picker into PickedMedia items that carry a
 * readable file path. The public flags are read when pick() builds the intent and again when the
 * result is handled, so they should not change in between. handleResult gathers the uris, then
 * resolves each one with toMedia. toMedia takes a path from a file uri or the MediaStore data
 * column, and copies the content into the cache through copyToCache when there is no readable
 * path. It can also read duration and size with MediaMetadataRetriever.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks videos (or images) from the system picker and turns the returned uris into local file
 * paths. The host starts it with pick()/start()/pickVideo() and hands the result intent of
 * request code {@link #REQUEST_CODE} to handleResult; the items then reach callback, from a
 * background thread.
 */
public class EditorHelper {

    /**
     * Both the fragment and the activity starts use this code, so the host must match it before
     * calling handleResult.
     */
    public static final int REQUEST_CODE = 5333;

    /**
     * Serves as the context for queries and the cache folder; with the fragment constructor it is
     * whatever getActivity() returned then, and when it is null toMedia gives null for every uri.
     */
    public final Activity activity;
    public final Fragment fragment;
    public PickerCallback callback;
    /**
     * Sets EXTRA_ALLOW_MULTIPLE; when false, handleResult keeps only the first uri that resolves.
     */
    public boolean multiple = false;
    public boolean videoEnabled = true;
    public boolean imageEnabled = false;
    /**
     * Makes toMedia read duration, width and height, at the cost of opening each file.
     */
    public boolean generateMetadata = false;
    public boolean generatePreviewImages = false;

    public EditorHelper(Activity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public EditorHelper(Fragment fragment) {
        this.activity = fragment.getActivity();
        this.fragment = fragment;
    }

    /**
     * The flags stay set afterwards, so a later pick() or start() also asks only for video.
     */
    public void pickVideo() {
        videoEnabled = true;
        imageEnabled = false;
        pick();
    }

    public void start() {
        pick();
    }

    public void pick() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (videoEnabled && imageEnabled) {
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"video/*", "image/*"});
        } else if (imageEnabled) {
            intent.setType("image/*");
        } else {
            intent.setType("video/*");
        }
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        // The fragment wins when both are present, so its onActivityResult gets the result.
        if (fragment != null) {
            fragment.startActivityForResult(intent, REQUEST_CODE);
        } else if (activity != null) {
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }

    public void handleResult(final Intent data) {
        // Read once, so the items go to the callback that was set when the result arrived, even if
        // the field changes while the thread runs.
        final PickerCallback cb = callback;
        if (data == null) {
            if (cb != null) {
                cb.onPickCancelled("No data returned from the picker");
            }
            return;
        }
        final ArrayList<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        // Multiple selections arrive as ClipData and a single one as getData(); with neither, the
        // list is empty and the callback still gets an empty list.
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        // Queries, copies and metadata reads run on this new thread, not on the caller's.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<MediaItem> items = new ArrayList<>();
                for (Uri uri : uris) {
                    PickedMedia item = toMedia(uri);
                    if (item != null) {
                        items.add(item);
                        // The break comes only after a non-null item, so in single mode uris that
                        // fail are skipped until one resolves.
                        if (!multiple) {
                            break;
                        }
                    }
                }
                if (cb != null) {
                    cb.onMediaPicked(items);
                }
            }
        }).start();
    }

    /**
     * Resolves a picked uri to a readable local file, copying content that has no file path into
     * the app cache.
     */
    public PickedMedia toMedia(Uri uri) {
        Context context = activity;
        if (context == null) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        PickedMedia item = new PickedMedia();
        item.uri = uri.toString();
        item.mimeType = resolver.getType(uri);
        String path = null;
        // A file uri's path is used directly; no query runs, so the name and size come from the
        // file below.
        if ("file".equals(uri.getScheme())) {
            path = uri.getPath();
        } else {
            Cursor cursor = null;
            try {
                cursor = resolver.query(uri, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    // getColumnIndex gives -1 for a column the provider lacks, so each column is
                    // optional.
                    int dataIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    if (dataIndex >= 0) {
                        path = cursor.getString(dataIndex);
                    }
                    int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (nameIndex >= 0) {
                        item.name = cursor.getString(nameIndex);
                    }
                    int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                    if (sizeIndex >= 0) {
                        item.size = cursor.getLong(sizeIndex);
                    }
                }
            } catch (Throwable e) {
                // A failed query is only logged; path stays null and the content is copied
                // instead.
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // A data column path the app cannot read, such as another app's storage, also falls
            // back to the copy, named after the display name when there is one.
            if (path == null || !new File(path).canRead()) {
                path = copyToCache(resolver, uri, item.name);
            }
        }
        if (path == null) {
            return null;
        }
        item.path = path;
        if (item.name == null) {
            item.name = new File(path).getName();
        }
        // A size of 0 counts as unknown and is replaced by the file's length.
        if (item.size == 0) {
            item.size = new File(path).length();
        }
        if (generateMetadata) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                // Fields parsed before a failing parse keep their values; the exception is only
                // logged and the item is still returned.
                item.duration = duration != null ? Long.parseLong(duration) : 0;
                item.width = width != null ? Integer.parseInt(width) : 0;
                item.height = height != null ? Integer.parseInt(height) : 0;
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                try {
                    retriever.release();
                } catch (Throwable ignored) {
                }
            }
        }
        return item;
    }

    public String copyToCache(ContentResolver resolver, Uri uri, String name) {
        // Without a display name the copy is named from the clock, for example
        // picked_1700000000000.
        String fileName = name != null ? name : "picked_" + System.currentTimeMillis();
        // Only the name's last segment, so the copy stays in the cache folder.
        File out = new File(activity.getCacheDir(), new File(fileName).getName());
        InputStream in = null;
        OutputStream os = null;
        try {
            in = resolver.openInputStream(uri);
            if (in == null) {
                return null;
            }
            // An existing cache file of the same name is overwritten, so two picks named clip.mp4
            // share one copy.
            os = new FileOutputStream(out);
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            while ((read = in.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }
            return out.getAbsolutePath();
        } catch (Throwable e) {
            e.printStackTrace();
            // Any open or copy failure gives null, and toMedia then drops the uri.
            return null;
        } finally {
            // Both streams are closed here, whether the copy returned a path or failed.
            try {
                if (in != null) {
                    in.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (Throwable ignored) {
            }
        }
    }
}
