/*
 * Handles a chosen tag. It logs the tag and dismisses the dialog in slot 0 of the shared array if
 * it is showing. A non-null tag is stored as the app-wide selection, and the fragment is told to
 * refresh even when the tag is null.
 */
package unnamed;

public class TagSelectListener implements TagSelectCallback {

    public final TagSearchFragment owner;

    public final BaseDialog[] dialogs;

    public TagSelectListener(TagSearchFragment owner, BaseDialog[] dialogs) {
        this.owner = owner;
        this.dialogs = dialogs;
    }

    @Override
    public void onTagSelected(String tag) {
        StringUtils.logMessage("OnSelectTag: ", tag, TagSearchFragment.TAG);
        if (null != this.dialogs[0] && this.dialogs[0].isShowing()) {
            this.dialogs[0].dismiss();
        }

        if (null != tag) {
            AppState.getInstance().selectedTag = tag;
        }

        this.owner.onTagChanged();
    }
}
