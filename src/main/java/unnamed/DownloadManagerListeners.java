/*
 * Every static method takes a DownloadManager.Listener, the DownloadManager and that event's
 * details, and returns without doing anything. Callers may invoke any of them, in any order, with
 * no effect on either object.
 */
package unnamed;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.scheduler.Requirements;

// No-op callbacks for a DownloadManager.Listener.
public final class DownloadManagerListeners {
	public static void onInitialized(DownloadManager.Listener listener, DownloadManager downloadManager) {
	}

	/**
	 * The exception argument is dropped as well, so a failed download gets no handling here.
	 */
	public static void onDownloadChanged(DownloadManager.Listener listener, DownloadManager downloadManager, Download download, Exception exc) {
	}

	public static void onDownloadRemoved(DownloadManager.Listener listener, DownloadManager downloadManager, Download download) {
	}

	public static void onIdle(DownloadManager.Listener listener, DownloadManager downloadManager) {
	}

	/**
	 * The requirements and the int value are both ignored.
	 */
	public static void onRequirementsStateChanged(DownloadManager.Listener listener, DownloadManager downloadManager, Requirements requirements, int i) {
	}

	public static void onWaitingForRequirementsChanged(DownloadManager.Listener listener, DownloadManager downloadManager, boolean z) {
	}

	public static void onDownloadsPausedChanged(DownloadManager.Listener listener, DownloadManager downloadManager, boolean z) {
	}
}
