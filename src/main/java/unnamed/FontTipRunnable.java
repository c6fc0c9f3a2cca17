/*
 * Builds the tip as a TextView inside a PopupWindow and places it in screen coordinates worked out
 * from the anchor's position and the tip's measured size. The work happens in run, so it can be
 * posted to run later, after the anchor is laid out. Each guard returns quietly, and any exception
 * is printed and swallowed, so a tip that cannot be shown never breaks the screen.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.gifmaker.videobanner.animated.R;

/**
 * Shows the one-time "pick more fonts" tip next to an anchor view (the Font tab, or the font
 * list's "more fonts" button). The tip closes on a tap; once shown, the "is_font_tip_show"
 * preference is set so it is not shown again.
 */
public class FontTipRunnable implements Runnable {
    public final Fragment host;
    public final View anchor;
    /** Gravity.TOP (48) shows the tip above the anchor, Gravity.LEFT (3) to its left. */
    public final int gravity;

    public FontTipRunnable(Fragment fragment, View anchorView, int tipGravity) {
        this.host = fragment;
        this.anchor = anchorView;
        this.gravity = tipGravity;
    }

    @Override
    public void run() {
        try {
            // getWindowToken stays null until the anchor is attached to a window, and the popup
            // can only be shown against an attached view.
            if (host == null || !host.isAdded() || anchor == null || anchor.getWindowToken() == null) {
                return;
            }
            Context context = host.getActivity();
            if (!ActivityUtils.isValidContext(context)) {
                return;
            }
            // A non-empty FontFragment.tooltipText replaces the built-in string resource.
            String text = FontFragment.tooltipText;
            if (text == null || text.isEmpty()) {
                text = context.getString(R.string.tool_tip_for_font);
            }
            // 10dp converted to pixels for the current screen density, e.g. 30 px at density 3.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
            TextView tipView = new TextView(context);
            tipView.setText(text);
            tipView.setTextColor(Color.WHITE);
            tipView.setBackgroundColor(Color.parseColor("#DD333333"));
            tipView.setPadding(padding, padding, padding, padding);
            // The popup is focusable. Because it has a background drawable and is
            // outside-touchable, a touch outside it also closes it.
            final PopupWindow popupWindow = new PopupWindow(tipView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(true);
            tipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                }
            });
            // Measuring with no limits gives the text its natural size, which the placement below
            // needs before the popup exists on screen.
            tipView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            int x;
            int y;
            // LEFT example: anchor at x 500, tip width 200, so the tip starts at x 300. Anchor
            // height 100 and tip height 40 put the tip 30 px below the anchor's top, centred
            // vertically. Any other gravity centres the tip horizontally and sets its bottom at
            // the anchor's top.
            if (gravity == Gravity.LEFT) {
                x = location[0] - tipView.getMeasuredWidth();
                y = location[1] + (anchor.getHeight() - tipView.getMeasuredHeight()) / 2;
            } else {
                x = location[0] + (anchor.getWidth() - tipView.getMeasuredWidth()) / 2;
                y = location[1] - tipView.getMeasuredHeight();
            }
            // Clamping to 0 keeps a tip near the left or top edge from starting off screen.
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, Math.max(0, x), Math.max(0, y));
            // The flag is written only after showAtLocation returned, so an early return or an
            // exception leaves it unset.
            PremiumManager premiumManager = PremiumManager.getInstance();
            if (premiumManager.preferences != null) {
                premiumManager.preferences.edit().putBoolean("is_font_tip_show", true).apply();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
