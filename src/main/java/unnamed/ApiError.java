/*
 * A VolleyError that keeps the server's own code, message and cause alongside the raw
 * NetworkResponse passed to super.
 */
package unnamed;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

/**
 * Error reported by the server: the status code (HTTP status or the "code" of the JSON body), the
 * server's message and its "cause". On a 401 the cause carries the replacement session token.
 */
public class ApiError extends VolleyError {

    private final Integer code;
    private final String message;
    private final String errCause;

    public ApiError(Integer code, String message, String errCause, NetworkResponse networkResponse) {
        super(networkResponse);
        this.code = code;
        this.message = message;
        this.errCause = errCause;
    }

    public Integer getCode() {
        return code;
    }

    /**
     * Replaces Throwable's message with the server's message, which may be null.
     */
    @Override
    public String getMessage() {
        return message;
    }

    public String getErrCause() {
        return errCause;
    }

    /**
     * Meant for logs; a null field prints as "null".
     */
    @Override
    public String toString() {
        return "ApiError{code=" + code + ", message='" + message + "', cause='" + errCause + "'}";
    }
}
