/*
 * Advances a featured-ads pager one page at a time and reposts itself on the fragment's timer
 * every 2500 ms. The loop continues only while the timer, pager and adapter are all non-null, so
 * clearing any of them stops it.
 */
package unnamed;

public class AutoSlideRunnable implements Runnable {
    @Override
    public void run() {
        if(this.slider.timer != null && this.slider.advertisePager != null && this.slider.advertisePager.getAdapter() != null) {
            // The wrap test uses the previous adsIndex: with 3 pages and current item 2, adsIndex
            // becomes 3, and the next run sees 3 >= 3 and resets to 0.
            if(this.slider.adsIndex >= this.slider.advertisePager.getAdapter().getCount()) {
                FeaturedAdsFragment fragment = this.slider;
                fragment.adsIndex = 0;
            } else {
                FeaturedAdsFragment fragment = this.slider;
                fragment.adsIndex = fragment.advertisePager.getCurrentItem() + 1;
            }

            this.slider.advertisePager.setCurrentItem(this.slider.adsIndex, true);
            this.slider.timer.postDelayed(this, 2500L);
        }

    }

    public final FeaturedAdsFragment slider;

    public AutoSlideRunnable(FeaturedAdsFragment slider) {
        this.slider = slider;
    }
}
