/*
 * Holds int constants under attribute-style names for other code to read. The class is final and
 * has only static fields.
 */
package unnamed;

public final class AttributeIds {
    public  static final int alpha = 2130968623;

    /**
     * This field is declared without a value and assigned in the static block. Unlike the other
     * fields it is therefore not a compile-time constant, so callers read it at run time rather
     * than having the value inlined into their own code.
     */
    public static final int coordinatorLayoutStyle;

    public static final int font = 2130969023;
    public static final int fontProviderAuthority = 2130969025;
    public static final int fontProviderCerts = 2130969026;
    public static final int fontProviderFetchStrategy = 2130969027;
    public static final int fontProviderFetchTimeout = 2130969028;
    public static final int fontProviderPackage = 2130969029;
    public static final int fontProviderQuery = 2130969030;
    public static final int fontStyle = 2130969031;
    public static final int fontVariationSettings = 2130969032;
    public static final int fontWeight = 2130969033;
    public static final int keylines = 2130969122;
    public static final int layout_anchor = 2130969132;
    public static final int layout_anchorGravity = 2130969133;
    public static final int layout_behavior = 2130969134;
    public static final int layout_dodgeInsetEdges = 2130969179;
    public static final int layout_insetEdge = 2130969191;
    public static final int layout_keyline = 2130969192;
    public static final int statusBarBackground = 2130969595;
    public static final int ttcIndex = 2130969743;

    static {
        coordinatorLayoutStyle = 2130968855;
    }
}
