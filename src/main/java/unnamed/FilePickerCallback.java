/*
 * Single-method result channel; FileCopyThread invokes it on the main thread.
 */
package unnamed;

/**
 * Receives what a FilePicker produced: the path of a picked (and copied) file, or the message of a
 * failure to start picking.
 */
public interface FilePickerCallback {
    void onFilePicked(String filePath);
}
