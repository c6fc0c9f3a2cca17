/*
 * Holds int constants that name dimension resources for compat buttons and notification layouts,
 * so code can look up sizes by these IDs.
 */
package unnamed;

/**
 * Dimension resource IDs.
 */

public final class CompatDimens
{
    /**
     * Static final ints with constant initializers are inlined into callers at compile time, so a
     * changed value here only reaches code recompiled against this class. The seven compat entries
     * run consecutively from 0x7f070068 to 0x7f07006e in declaration order.
     */
    public static final int compat_button_inset_horizontal_material
                                                                    = 0x7f070068;
    public static final int compat_button_inset_vertical_material   = 0x7f070069;
    public static final int compat_button_padding_horizontal_material
                                                                    = 0x7f07006a;
    public static final int compat_button_padding_vertical_material = 0x7f07006b;
    public static final int compat_control_corner_material          = 0x7f07006c;
    public static final int compat_notification_large_icon_max_height
                                                                    = 0x7f07006d;
    public static final int compat_notification_large_icon_max_width
                                                                    = 0x7f07006e;
    /**
     * The fifteen notification entries run consecutively from 0x7f0701f0 to 0x7f0701fe, a range
     * separate from the compat group above.
     */
    public static final int notification_action_icon_size           = 0x7f0701f0;
    public static final int notification_action_text_size           = 0x7f0701f1;
    public static final int notification_big_circle_margin          = 0x7f0701f2;
    public static final int notification_content_margin_start       = 0x7f0701f3;
    public static final int notification_large_icon_height          = 0x7f0701f4;
    public static final int notification_large_icon_width           = 0x7f0701f5;
    public static final int notification_main_column_padding_top    = 0x7f0701f6;
    public static final int notification_media_narrow_margin        = 0x7f0701f7;
    public static final int notification_right_icon_size            = 0x7f0701f8;
    public static final int notification_right_side_padding_top     = 0x7f0701f9;
    public static final int notification_small_icon_background_padding
                                                                    = 0x7f0701fa;
    public static final int notification_small_icon_size_as_large   = 0x7f0701fb;
    public static final int notification_subtext_size               = 0x7f0701fc;
    public static final int notification_top_pad                    = 0x7f0701fd;
    public static final int notification_top_pad_large_text         = 0x7f0701fe;

    /**
     * Instances carry no state, since every member is a static constant read through the class
     * itself.
     */
    public CompatDimens() {
    }

}
