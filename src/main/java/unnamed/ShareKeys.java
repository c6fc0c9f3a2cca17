package unnamed;

public class ShareKeys {
    /**
     * Field keys in a fixed order, used as given.
     */
    public static KeyStore.KeyEntry SHARE_KEYS = KeyStore.KeyEntry.of("nm", "p", "s", "hd", "d");
}
