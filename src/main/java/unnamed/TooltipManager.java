/*
 * Builds one tooltip for each show() call: a padded TextView on a rounded background inside a
 * non-focusable PopupWindow. The TextView is measured before it is shown, so the popup can be
 * offset above, below or beside its anchor. Builder fields are read when show() runs, but
 * dismissListener is read only when the popup closes.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Small text tooltips shown next to an anchor view in a PopupWindow.
 */
public class TooltipManager {

    /**
     * Options of one tooltip; show() builds and shows it. gravity is Gravity.TOP, BOTTOM, START or
     * END (BOTTOM when anything else). The text takes its look from the style given to the
     * builder.
     */
    public static class Builder {
        public final View anchor;
        public final int styleRes;
        public boolean visibleArrow = true;
        public boolean dismissOnClick = true;
        public float cornerRadius = 0.0F;
        public int gravity = Gravity.BOTTOM;
        public DismissListener dismissListener;
        public CharSequence text1 = "";

        public Builder(View anchor, int styleRes) {
            this.anchor = anchor;
            this.styleRes = styleRes;
        }

        public PopupWindow show() {
            Context context = anchor.getContext();
            TextView textView = new TextView(context);
            // A styleRes of 0 skips setTextAppearance, so the TextView keeps its default text
            // look.
            if (styleRes != 0) {
                textView.setTextAppearance(context, styleRes);
            }
            textView.setText(text1);
            // 8 dp converted to pixels for the current screen: at density 2.0 this gives 16 px on
            // every side.
            int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
            textView.setPadding(padding, padding, padding, padding);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor("#E0212121"));
            background.setCornerRadius(cornerRadius);
            textView.setBackground(background);

            // The last argument makes the popup non-focusable, so the window under it keeps key
            // focus while the tooltip is up.
            final PopupWindow popup = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, false);
            popup.setOutsideTouchable(true);
            if (dismissOnClick) {
                // With dismissOnClick false, no click listener is set, and tapping the tooltip
                // does not close it.
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popup.dismiss();
                    }
                });
            }
            popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // The field is read at dismissal rather than captured at show(), so a listener
                    // assigned after show() still receives the callback.
                    if (dismissListener != null) {
                        dismissListener.onDismiss();
                    }
                }
            });
            // The popup has not been laid out yet, so the text is measured with an unspecified
            // spec to get its natural size; the offsets below need that size.
            textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int width = textView.getMeasuredWidth();
            int height = textView.getMeasuredHeight();
            // Centres the tooltip horizontally under the anchor: an anchor 200 px wide and a
            // tooltip 120 px wide give xOff 40.
            int xOff = (anchor.getWidth() - width) / 2;
            int yOff;
            switch (gravity) {
                case Gravity.TOP:
                    // showAsDropDown starts from the anchor's bottom edge, so moving up by anchor
                    // height plus tooltip height puts the tooltip just above the anchor: 100 + 60
                    // gives yOff -160.
                    yOff = -(anchor.getHeight() + height);
                    break;
                // START and LEFT are different constants and are both listed; the same applies to
                // END and RIGHT below.
                case Gravity.START:
                case Gravity.LEFT:
                    xOff = -width;
                    // Halfway up from the bottom edge, so the two vertical centres line up: an
                    // anchor 100 px tall and a tooltip 60 px tall give -80, which puts the
                    // tooltip's top 20 px below the anchor's top.
                    yOff = -(anchor.getHeight() + height) / 2;
                    break;
                case Gravity.END:
                case Gravity.RIGHT:
                    xOff = anchor.getWidth();
                    yOff = -(anchor.getHeight() + height) / 2;
                    break;
                // BOTTOM, and any value not listed above, drops the tooltip straight below the
                // anchor, centred by the xOff computed earlier.
                default:
                    yOff = 0;
                    break;
            }
            // The popup is returned so the caller can dismiss it early.
            popup.showAsDropDown(anchor, xOff, yOff);
            return popup;
        }
    }
}
