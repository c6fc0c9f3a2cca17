package unnamed;

/**
 * UI-thread end of the free tab's family download (after SuccessCallback saved the family): closes
 * the progress, ends the download state and redraws the list.
 */
public class FailureCallback implements BackgroundJob.Callback<Boolean> {
    public final FreeFontFragment fragment;

    public FailureCallback(FreeFontFragment freeFontFragment) {
        this.fragment = freeFontFragment;
    }

    @Override
    public void onResult(Boolean result) {
        try {
            if (!fragment.isAdded()) {
                return;
            }
            // false: the download went through, so no error message is shown.
            fragment.onDownloadFailed(false);
            if (fragment.adapter != null) {
                fragment.adapter.notifyDataSetChanged();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
