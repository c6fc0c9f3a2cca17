package unnamed;

/**
 * The host screen that opened the shape crop picker (ShapeCropManager.cropConfig). The picker
 * hands it new session tokens and sends users there to unlock pro shapes.
 */
public interface CropShape {

    /** Keeps a session token obtained by the shape list for later catalog requests. */
    void saveSessionToken(String sessionToken);

    /** Opens the purchase screen for a locked (pro) shape. */
    void openSignUpActivity();
}
