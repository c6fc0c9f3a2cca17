/*
 * Gives every ViewPager page the full window insets, instead of letting one page consume them for
 * the rest. It then reports the smallest inset left on each side as the result.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager.widget.ViewPager;

public class ViewPagerInsetsListener implements OnApplyWindowInsetsListener
{
    public final ViewPager pager;
    public final Rect insets = new Rect();

    public ViewPagerInsetsListener(ViewPager viewPager)
    {
        pager = viewPager;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets)
    {
        insets = ViewCompatHelper.onApplyWindowInsets(v, insets);
        // When the pager consumed the insets itself, no page receives them.
        if (insets.isConsumed())
            return insets;
        final Rect rect = this.insets;
        // The rectangle starts at the pager's insets, so the minimum can only shrink; with no
        // pages the original values come back.
        this.insets.left = insets.getSystemWindowInsetLeft();
        rect.top = insets.getSystemWindowInsetTop();
        rect.right = insets.getSystemWindowInsetRight();
        rect.bottom = insets.getSystemWindowInsetBottom();
        int count = pager.getChildCount();
        for (int i = 0; i < count; i++)
        {
            // Each page gets the same insets, not whatever the previous page left over.
            WindowInsetsCompat small = ViewCompatHelper.dispatchApplyWindowInsets(pager.getChildAt(i), insets);
            // Example: top 24, with one page consuming it to 0 and another leaving 24, yields top
            // 0.
            rect.left = Math.min(small.getSystemWindowInsetLeft(), rect.left);
            rect.top = Math.min(small.getSystemWindowInsetTop(), rect.top);
            rect.right = Math.min(small.getSystemWindowInsetRight(), rect.right);
            rect.bottom = Math.min(small.getSystemWindowInsetBottom(), rect.bottom);
        }
        return insets.replaceSystemWindowInsets(rect.left, rect.top, rect.right, rect.bottom);
    }
}
