package unnamed;

public class ConfigHolder2 {
    /**
     * Default option keys, created once when the class loads.
     */
    public static JsonKeys.Options defaultConfig = JsonKeys.Options.of("nm","p","s","r","hd");
}
