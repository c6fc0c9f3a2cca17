/*
 * Volley error callback for the editor. On any failed request, whatever the cause, it hides the
 * progress bar and shows the same connection message on the editor's root layout.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;

public class NetworkErrorListener implements Response.ErrorListener {
    public final EditorFragment fragment;

    public NetworkErrorListener(EditorFragment editorFragment) {
        this.fragment = editorFragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        volleyError.getMessage();
        this.fragment.hideProgressBar();
        // A duration of 0 is Snackbar.LENGTH_LONG.
        Snackbar.make(this.fragment.rootLayout, "Application is unable to connect with internet....", 0).show();
    }
}
