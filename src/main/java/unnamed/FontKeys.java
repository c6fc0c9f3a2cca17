package unnamed;

public class FontKeys {
  public static final KeyStore.KeyEntry FONT_KEYS = ((KeyStore.KeyEntry) null).create("fFamily", "fName", "fStyle", "ascent");
}
