/*
 * Callback that a host screen implements so the recorder sheet can make it reload its list.
 */
package unnamed;

/**
 * The screen that opened the recorder sheet (RecordTrimFragment.recorderCallback); after an
 * export it is reloaded so the new recording shows up (see ExportCallback).
 */
public interface RecorderCallback {
    void loadRecordings();
}
