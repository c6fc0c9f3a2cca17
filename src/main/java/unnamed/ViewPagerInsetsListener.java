package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerInsetsListener implements WindowInsetsListener
{
    public final ViewPager pager;
    public final Rect insets = new Rect();

    public ViewPagerInsetsListener(ViewPager viewPager)
    {
        pager = viewPager;
    }

    @Override
    public InsetsCompat onApplyWindowInsets(View v, InsetsCompat insets)
    {
        // Apply this view's own handling first. If that consumes everything, the children are
        // skipped.
        insets = ViewCompatHelper.onApplyWindowInsets(v, insets);
        if (insets.isConsumed())
            return insets;
        final Rect rect = this.insets;
        this.insets.left = insets.getLeftInset();
        rect.top = insets.getTopInset();
        rect.right = insets.getRightInset();
        rect.bottom = insets.getBottomInset();
        // Every page gets the same insets, and each edge keeps the smallest value any page leaves
        // over. For example, with top 48 and pages returning 48 and 0, top becomes 0.
        int count = pager.getChildCount();
        for (int i = 0; i < count; i++)
        {
            InsetsCompat small = ViewCompatHelper.dispatchApplyWindowInsets(pager.getChildAt(i), insets);
            rect.left = Math.min(small.getLeftInset(), rect.left);
            rect.top = Math.min(small.getTopInset(), rect.top);
            rect.right = Math.min(small.getRightInset(), rect.right);
            rect.bottom = Math.min(small.getBottomInset(), rect.bottom);
        }
        return insets.replaceInsets(rect.left, rect.top, rect.right, rect.bottom);
    }
}
