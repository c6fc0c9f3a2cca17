/*
 * Sends a body as UTF-8 JSON through Volley and parses the reply with Gson into the given class.
 * Both reply paths run through toApiError. parseNetworkResponse turns a success-status reply whose
 * JSON carries a code of 400 or more into an error. parseNetworkError rebuilds an HTTP failure
 * with the body's code, message and cause when present. The params map feeds getParams and is also
 * appended to the cache key, so filling it changes which cached reply a request matches.
 */
package unnamed;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Volley request that posts a JSON string and parses the reply with Gson into the given class.
 * Server failures (an HTTP error status, or a body whose "code" is 400 or more) reach the error
 * listener as an {@link ApiError} with the code, the message and the cause.
 *
 * @param <T> the reply type
 */
public class JsonRequest<T> extends Request<T> {

    private static final String CONTENT_TYPE = "application/json; charset=utf-8";

    private final Gson gson = new Gson();
    private final String body;
    private final Class<T> clazz;
    /**
     * Sent as given; when null, getHeaders falls back to Volley's default headers.
     */
    private final Map<String, String> headers;
    private final Response.Listener<T> listener;

    /**
     * Extra values of the request, such as "api_name" and "request_json". They become part of the
     * cache key, so cached replies of one URL differ by request body.
     */
    public final Map<String, String> params = new HashMap<>();

    public JsonRequest(int method, String url, String body, Class<T> clazz, Map<String, String> headers,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.body = body;
        this.clazz = clazz;
        this.headers = headers;
        this.listener = listener;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    public String getBodyContentType() {
        return CONTENT_TYPE;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // A null body sends no body. Otherwise the string is encoded as UTF-8 to match
        // CONTENT_TYPE.
        return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String getCacheKey() {
        if (params.isEmpty()) {
            return super.getCacheKey();
        }
        // TreeMap sorts the params by key, so the same params added in any order give the same
        // key, e.g. url followed by "{api_name=a, request_json=b}".
        return super.getCacheKey() + new TreeMap<>(params);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header, or UTF-8 when the header names none.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            // A success status can still hide an error: a JSON code of 400 or more sends the reply
            // to the error listener and skips parsing.
            ApiError apiError = toApiError(json, response);
            if (apiError != null) {
                return Response.error(apiError);
            }
            T result = gson.fromJson(json, clazz);
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (JsonSyntaxException | java.io.UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        NetworkResponse response = volleyError.networkResponse;
        // Without a body there is nothing to read, and an existing ApiError is passed on unchanged
        // so it is not wrapped again.
        if (response == null || volleyError instanceof ApiError) {
            return volleyError;
        }
        // Error bodies are read as UTF-8 here, whatever charset the headers name.
        String json = response.data == null ? "" : new String(response.data, StandardCharsets.UTF_8);
        ApiError apiError = toApiError(json, response);
        if (apiError == null) {
            // Reached only when the status is below 400 and the body has no code of 400 or more.
            // The status still becomes the code, with Volley's message and no cause.
            apiError = new ApiError(response.statusCode, volleyError.getMessage(), null, response);
        }
        return apiError;
    }

    @Override
    protected void deliverResponse(T response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    /**
     * Reads code, message and cause of a JSON body; null when the body is no error reply. A body
     * without its own code takes the HTTP status when that status is an error.
     */
    private ApiError toApiError(String json, NetworkResponse response) {
        Integer code = null;
        String message = null;
        String cause = null;
        try {
            JsonElement element = JsonParser.parseString(json);
            if (element != null && element.isJsonObject()) {
                JsonObject object = element.getAsJsonObject();
                // Accepts any JSON primitive that reads as an int, so the string "404" also
                // counts. A non-numeric string gives null instead of an exception.
                code = intOrNull(object.get("code"));
                message = stringOrNull(object.get("message"));
                cause = stringOrNull(object.get("cause"));
            }
        } catch (RuntimeException ignored) {
            // Not JSON: only the HTTP status can tell an error.
        }
        // The body's own code wins over the status. A 200 reply with {"code":401} becomes ApiError
        // 401, while a 404 reply without a code takes 404.
        if (code == null && response.statusCode >= 400) {
            code = response.statusCode;
        }
        if (code != null && code >= 400) {
            return new ApiError(code, message, cause, response);
        }
        return null;
    }

    private static Integer intOrNull(JsonElement element) {
        if (element == null || element.isJsonNull() || !element.isJsonPrimitive()) {
            return null;
        }
        try {
            return element.getAsInt();
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String stringOrNull(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        // An object or array under message or cause is kept as its JSON text rather than dropped.
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }
}
