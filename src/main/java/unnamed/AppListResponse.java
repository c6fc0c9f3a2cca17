package unnamed;

/**
 * The guest-login reply under the name the background, blog and sticker-sync screens use; the
 * payload is the session token of {@link SessionResponse2}.
 */
public class AppListResponse extends SessionResponse2 {
}
