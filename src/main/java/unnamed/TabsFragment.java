/*
 * Shows three color pickers (solid, gradient, pattern) as tabs over a pager that cannot be swiped,
 * plus a cancel button. onAttach creates the adapter, onCreateView binds the views, and
 * onViewCreated fills the adapter and wires pager, tabs and button. Every page receives this
 * fragment's listener. Nothing here sets that listener, so the owner must assign it before the
 * view is created. Cancel casts the listener to the shape-crop activity to close the sub-fragment,
 * then pops one back-stack entry. onDestroy detaches listeners and adapter and drops its view
 * references.
 */
package unnamed;

import com.gifmaker.videobanner.animated.R;

import androidx.fragment.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;
import com.talrono.obinhouseads.ui.view.ObAdsNonSwipeableViewPager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class TabsFragment extends Fragment implements View.OnClickListener {
    public static final String TAG = TabsFragment.class.getName();
    public ImageView closeButton;
    public TextView loadingIndicator;
    public TabLayout tabLayout;
    /**
     * Built in onAttach on the child fragment manager, so the pages belong to this fragment. It
     * outlives each view and is refilled in onViewCreated.
     */
    public TabPagerAdapter adapter;
    /**
     * Handed to every page. Cancel casts it to ObCShapeMainActivity, so any other implementation
     * throws ClassCastException before the try block.
     */
    public GradientSelectListener listener;
    public ObAdsNonSwipeableViewPager viewPager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.adapter = new TabPagerAdapter(this.getChildFragmentManager());
    }

    @Override
    public void onClick(View v) {
        // Only the cancel button is handled; other clicks do nothing.
        if (v.getId() == ViewIds.btnCancel) {
            if (this.listener != null) {
                ((ObCShapeMainActivity) this.listener).closeSubFragment();
            }


            try {
                FragmentManager fragmentManager = this.getFragmentManager();

                // Pops one entry from the manager that added this fragment, but only when it has
                // entries.
                if (null != fragmentManager && fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStack();
                } else {
                    FragmentManager childFragmentManager = this.getChildFragmentManager();
                    childFragmentManager.getBackStackEntryCount();
                }
            } catch (Throwable error) {
                error.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated unattached because the fragment manager adds the view to container itself.
        View fragmentView = inflater.inflate(R.layout.ob_cs_sub_fragment_new, container, false);

        this.loadingIndicator = (TextView) fragmentView.findViewById(ViewIds.loadingIndicator);
        this.viewPager = (ObAdsNonSwipeableViewPager) fragmentView.findViewById(ViewIds.viewpager);
        this.tabLayout = (TabLayout) fragmentView.findViewById(ViewIds.tabLayout);
        this.closeButton = fragmentView.findViewById(ViewIds.btnCancel);

        return fragmentView;
    }

    /**
     * Clears tab listeners, tabs, pager views and adapter and nulls each field. The destroyed
     * fragment then holds no views, adapter or listener.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.adapter != null) {
            this.adapter = null;
        }

        if (this.listener != null) {
            this.listener = null;
        }

        if (this.closeButton != null) {
            this.closeButton.setOnClickListener(null);
            this.closeButton = null;
        }

        if (this.tabLayout != null) {
            this.tabLayout.clearOnTabSelectedListeners();
            this.tabLayout.removeAllTabs();
            this.tabLayout = null;
        }

        if (this.viewPager != null) {
            this.viewPager.removeAllViews();
            this.viewPager.setAdapter(null);
            this.viewPager = null;
        }

        if (this.loadingIndicator != null) {
            this.loadingIndicator = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            // The adapter survives view recreation, so clearing first stops a second onViewCreated
            // from appending the three pages again.
            this.adapter.fragments.clear();
            this.adapter.titles.clear();
            // Each page is added with its title in one call, so position 0 is color, 1 gradients
            // and 2 pattern.
            SolidColorFragment colorFragment = new SolidColorFragment();
            colorFragment.listener = this.listener;
            TabPagerAdapter.addTab(this.adapter, colorFragment, this.getString(R.string.ob_cs_color));

            GradientColorFragment gradientFragment = new GradientColorFragment();
            gradientFragment.listener = this.listener;
            TabPagerAdapter.addTab(
                    this.adapter,
                    gradientFragment,
                    this.getString(R.string.ob_cs_gradients)
            );

            PatternFragment patternFragment = new PatternFragment();
            patternFragment.listener = this.listener;
            TabPagerAdapter.addTab(
                    this.adapter,
                    patternFragment,
                    this.getString(R.string.ob_cs_pattern)
            );

            // An offscreen limit of 3 covers all three pages, so switching tabs does not rebuild
            // them.
            this.viewPager.setOffscreenPageLimit(3);
            this.viewPager.setAdapter(this.adapter);
            // Tabs are built from getPageTitle, so each title must be added alongside its
            // fragment.
            this.tabLayout.setupWithViewPager(this.viewPager);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Registered outside the try, so cancel still works if pager setup failed.
        this.closeButton.setOnClickListener(this);
    }

    /**
     * Adapter over two parallel lists where position n means fragments[n] with titles[n]. Only
     * addTab keeps them the same length; adding to one list alone breaks getPageTitle or getItem.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        public final ArrayList<Fragment> fragments;
        public final ArrayList<String> titles;
        public Fragment currentFragment;

        private TabPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fragments = new ArrayList<>();
            this.titles = new ArrayList<>();
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.titles.get(position);
        }

        public static void addTab(TabPagerAdapter tabPagerAdapter, Fragment tab, String title) {
            tabPagerAdapter.fragments.add(tab);
            tabPagerAdapter.titles.add(title);
        }

        /**
         * Records the fragment the pager reports as shown before the default handling runs.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            if (this.currentFragment != object) {
                this.currentFragment = (Fragment) object;
            }

            super.setPrimaryItem(container, position, object);
        }
    }
}
