package unnamed;

public class AppKeys {

    /**
     * Field keys in a fixed order, used as given.
     */
    public static KeyStore.KeyEntry APP_KEYS = KeyStore.KeyEntry.of("nm", "ind", "ks", "hd");
}
