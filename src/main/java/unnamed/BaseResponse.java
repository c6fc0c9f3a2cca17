/*
 * Gson maps the code, message and cause keys onto these fields, and each stays null when its key
 * is absent. code is a boxed Integer, so a missing code is null rather than 0, and unboxing it in
 * a comparison would throw.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Fields every server reply carries next to its payload: the status code, a message and the
 * cause of an error (on a 401 the cause is the new session token).
 */
public class BaseResponse implements Serializable {

    @SerializedName("code")
    @Expose
    private Integer code;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("cause")
    @Expose
    private String cause;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }
}
