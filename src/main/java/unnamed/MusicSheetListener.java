/*
 * Handles the two actions of a confirm dialog for the editor. Action 0 makes sure a session token
 * exists: a stored token goes straight to onSessionTokenReady. Otherwise a guest login request is
 * queued, and its reply or error reaches the editor through SessionResponseListener or
 * NetworkErrorListener. Action 1 stops the video and resets the audio; other values do nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

public class MusicSheetListener implements ConfirmDialogListener
{
    public final EditorFragment fragment;

    public MusicSheetListener(EditorFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onDialogAction(DialogInterface dialog, int which, Object value)
    {
        switch (which)
        {
            case 0:
            {
                EditorFragment editorFragment = fragment;
                String sessionToken = PremiumManager.getInstance().getSessionToken();
                // A null token and an empty token both trigger the login.
                if (sessionToken == null || sessionToken.length() <= 0)
                {
                    editorFragment.showLoading();
                    String url = ApiConstants.guestLoginAltUrl;
                    // The body is an empty JSON object, and the reply is parsed as
                    // SessionResponse2.
                    JsonRequest stringRequest = new JsonRequest(Request.Method.POST,
                            url,
                            "{}",
                            SessionResponse2.class,
                            null,
                            new SessionResponseListener(editorFragment),
                            new NetworkErrorListener(editorFragment));

                    // Caching is off, so each login reaches the server. Retries use the configured
                    // connect timeout with Volley's default retry count and backoff.
                    stringRequest.setShouldCache(false);
                    stringRequest.setRetryPolicy(new DefaultRetryPolicy(ApiConstants.connectTimeoutMillis,
                            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    VolleySingleton volleySingleton = VolleySingleton.getInstance(editorFragment.activity);
                    RequestQueue requestQueue = volleySingleton.getRequestQueue();
                    requestQueue.add(stringRequest);
                } else
                {
                    editorFragment.onSessionTokenReady(sessionToken);
                }
                break;
            }
            case 1:
            {
                fragment.stopVideo(true);
                fragment.restoreVolume();
                fragment.muteMusicPlayer();
                break;
            }
        }
    }
}
