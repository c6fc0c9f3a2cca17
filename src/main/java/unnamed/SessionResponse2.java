/*
 * Gson model of the guest-login reply. The token sits one level down, under "data" then
 * "session_token".
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply of the guest login (doLoginForGuest): the session token sits under "data". Later calls
 * send it as "Authorization: Bearer &lt;token&gt;".
 */
public class SessionResponse2 extends BaseResponse implements Serializable {

    /**
     * Null when the reply has no "data" key, which every listener checks before reading the token.
     */
    @SerializedName("data")
    @Expose
    private SessionData response;

    public SessionData getResponse() {
        return response;
    }

    public void setResponse(SessionData response) {
        this.response = response;
    }

    public static class SessionData implements Serializable {

        /**
         * Null or empty means no token was issued; the listeners skip both cases.
         */
        @SerializedName("session_token")
        @Expose
        private String sessionToken;

        public String getSessionToken() {
            return sessionToken;
        }

        public void setSessionToken(String sessionToken) {
            this.sessionToken = sessionToken;
        }
    }
}
