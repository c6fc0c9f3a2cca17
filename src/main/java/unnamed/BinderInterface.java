package unnamed;

/**
 * Identity of the window a view is attached to, compared with equals and hashCode
 * (ViewUtils2.getWindowId: WindowIdKey from API 18, BinderHolder over the window token before).
 */
public interface BinderInterface {
}
