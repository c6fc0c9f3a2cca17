package unnamed;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import java.util.ArrayList;

/**
 * The photo picker's gallery state: loads the photos of the album given as "ARGS_ALBUM" (newest
 * first) into the adapter, and answers the current selection.
 */
public class PickerState implements LoaderManager.LoaderCallbacks<Cursor> {

    public Activity activity;
    public LoaderManager loaderManager;
    public PhotoAdapter.SelectionCallback selectionCallback;
    public PhotoAdapter adapter;

    /** Paths of the selected photos, in selection order; empty without an adapter. */
    public ArrayList<String> getSelectedPaths() {
        return adapter != null ? adapter.getSelectedPaths() : new ArrayList<String>();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        AlbumItem album = args != null ? (AlbumItem) args.getParcelable("ARGS_ALBUM") : null;
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.DATE_ADDED};
        String selection = MediaStore.Images.Media.SIZE + " > 0";
        String[] selectionArgs = null;
        if (album != null && !album.isAll()) {
            selection = selection + " AND " + MediaStore.Images.Media.BUCKET_ID + " = ?";
            selectionArgs = new String[]{String.valueOf(album.id)};
        }
        return new CursorLoader(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                selection, selectionArgs, MediaStore.Images.Media.DATE_ADDED + " DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if (adapter != null) {
            adapter.swapCursor(cursor);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (adapter != null) {
            adapter.swapCursor(null);
        }
    }
}
