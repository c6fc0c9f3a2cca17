/*
 * Completion handler whose result value is ignored. It touches the fragment only while the
 * fragment is still added. Any exception is printed and swallowed, so a callback that arrives late
 * cannot crash the app.
 */
package unnamed;

/**
 * Runs after FontCatalogSyncTask saved the downloaded paid catalog into the cached font list:
 * closes the progress, ends the download state and redraws the tab's list.
 */
public class FontSyncCallback implements BackgroundJob.Callback<Object> {
    public final ShapeConfig fragment;

    public FontSyncCallback(ShapeConfig shapeConfig) {
        this.fragment = shapeConfig;
    }

    @Override
    public void onResult(Object result) {
        try {
            // A fragment that is no longer added has no views to update, so the callback stops
            // here.
            if (!fragment.isAdded()) {
                return;
            }
            // false: the download succeeded, so no error message is shown.
            fragment.onDownloadFailed(false);
            // A null adapter means there is no list to redraw.
            if (fragment.adapter != null) {
                fragment.adapter.notifyDataSetChanged();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
