/*
 * Hosts the sticker editing controls. In portrait it builds a tabbed pager of six child fragments
 * (Edit, Rotation, Size, Crop, Color, Opacity). In landscape it wires seven buttons, and each one
 * pushes a control fragment into R.id.layoutTextFragment on the activity's back stack. The sticker
 * comes from the logo_sticker argument and sets shared AppConstants values for colour, opacity,
 * rotation, zoom and sticker path. applyStickerSettings reloads those values from a bundle and
 * tells every control fragment it can find, by tag or as the current pager page, to resync. Views,
 * adapter, editor and sticker are released in onDestroyView, onDestroy and onDetach.
 */
package unnamed;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;

import com.gifmaker.videobanner.animated.R;
import com.google.android.material.tabs.TabLayout;
import com.ui.view.MyViewPager;

import java.util.ArrayList;

public class StickerEditorFragment extends BaseFragment2 implements View.OnClickListener {

    public static final String TAG = StickerEditorFragment.class.getName();

    /**
     * Comes from the logo_sticker argument or from a bundle given to applyStickerSettings.
     * onViewCreated and the Edit button read it without a null check, so it is expected to be set
     * by then.
     */
    public StickerItem2 logoSticker;

    /**
     * Handed to every control fragment this class creates, and cleared in onDestroy and onDetach.
     * The cancel button casts it to EditorFragment.
     */
    public EditListener editor;

    public TextView loadingIndicator;

    public ImageView cancelButton;

    /**
     * Found only in portrait, like tabLayout and loadingIndicator; all three stay null in
     * landscape.
     */
    public MyViewPager viewPager;

    public TabLayout tabLayout;

    public StickerPagerAdapter pagerAdapter;

    /**
     * This button and the six below it are found only in landscape and stay null in portrait.
     */
    public LinearLayoutCompat editStickerButton;

    public LinearLayoutCompat controlArrowButton;

    public LinearLayoutCompat rotationButton;

    public LinearLayoutCompat zoomButton;

    public LinearLayoutCompat cropStickerButton;

    public LinearLayoutCompat landColorButton;

    public LinearLayoutCompat landOpacityButton;

    /**
     * Page i is fragments[i] with the title titles[i]. getCount, getItem and getPageTitle all
     * index these two lists, so they have to be filled together.
     */
    public class StickerPagerAdapter extends PagerAdapterBase {

        public final ArrayList<Fragment> fragments = new ArrayList<>();

        public final ArrayList<String> titles = new ArrayList<>();

        /**
         * setPrimaryItem sets this to the page on screen; destroyItem also sets it to the last page
         * passed there.
         */
        public Fragment currentFragment;

        public StickerPagerAdapter(FragmentManager fragmentManagerCompat) {
            super(fragmentManagerCompat);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.titles.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Both branches end the same way, with currentFragment equal to object.
            if (this.currentFragment != null) {
                if (this.currentFragment != object) {
                    this.currentFragment = (Fragment) object;
                }
            } else {
                this.currentFragment = (Fragment) object;
            }

            super.destroyItem(container, position, object);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            this.currentFragment = (Fragment) object;
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }

        /**
         * Removes all tabs, pager views and entries from both page lists. It then detaches the
         * fragment's pagerAdapter and attaches it again, so the pager reloads with zero pages.
         * onViewCreated calls this before it adds the six pages.
         */
        public void reset() {
            StickerEditorFragment.this.tabLayout.removeAllTabs();

            StickerEditorFragment.this.viewPager.removeAllViews();

            this.fragments.clear();

            this.titles.clear();

            StickerEditorFragment.this.viewPager.setAdapter(null);
            StickerEditorFragment.this.viewPager.setAdapter(StickerEditorFragment.this.pagerAdapter);
        }
    }

    /**
     * Does nothing unless the host activity is alive. Otherwise it replaces the content of
     * R.id.layoutTextFragment through the activity's fragment manager, using the class name as
     * both the back-stack name and the tag. That tag is what applyStickerSettings and
     * onViewCreated pass to findFragmentByTag, and the back-stack entry is what the cancel button
     * pops.
     */
    public final void showFragment(Fragment fragment) {
        fragment.getClass().getName();
        if (ActivityUtils.isActivityAlive(getLifecycleActivity())) {
            FragmentTransaction beginTransaction = getLifecycleActivity().getSupportFragmentManager().beginTransaction();

            beginTransaction.addToBackStack(fragment.getClass().getName());

            beginTransaction.replace(R.id.layoutTextFragment, fragment, fragment.getClass().getName());

            beginTransaction.commit();
        }
    }

    /**
     * A null bundle keeps the current sticker. Each AppConstants value falls back when the sticker
     * or its field is missing: colour #FFFFFF, opacity 100, rotation 360, empty sticker path. Zoom
     * is always set to 15. Any exception, such as a colour string that Color.parseColor rejects,
     * is printed and stops the remaining steps.
     */
    public void applyStickerSettings(Bundle bundle) {
        try {
            if (bundle != null) {
                this.logoSticker = (StickerItem2) bundle.getSerializable("logo_sticker");
            }

            // A sticker colour of "#FF0000" becomes 0xFFFF0000; a missing or empty colour gives
            // opaque white.
            AppConstants.textColor = Color.parseColor(this.logoSticker != null && this.logoSticker.getColor() != null && !this.logoSticker.getColor().isEmpty() ? this.logoSticker.getColor() : "#FFFFFF");

            // The Integer opacity is widened to float here; a missing value gives 100.0.
            AppConstants.opacity = this.logoSticker != null && this.logoSticker.getOpacity() != null ? this.logoSticker.getOpacity() : 100.0f;

            AppConstants.rotation = this.logoSticker != null && this.logoSticker.getAngle() != null ? this.logoSticker.getAngle().floatValue() : 360.0f;

            AppConstants.zoom = 15.0f;

            AppConstants.stickerPath = this.logoSticker != null && this.logoSticker.getStickerImage() != null && !this.logoSticker.getStickerImage().isEmpty() ? this.logoSticker.getStickerImage() : "";

            if (ActivityUtils.isActivityAlive(getLifecycleActivity())) {
                FragmentManager supportFragmentManager = getLifecycleActivity().getSupportFragmentManager();

                // Fragments pushed by showFragment sit in the activity's manager under their
                // class-name tag. Pager pages belong to the child manager, so the current page is
                // checked separately for each control type.
                Fragment fragment = null;

                if (this.pagerAdapter != null) {
                    fragment = this.pagerAdapter.currentFragment;
                }

                RotateControlFragment rotateControlFragment = (RotateControlFragment) supportFragmentManager.findFragmentByTag(RotateControlFragment.class.getName());
                if (rotateControlFragment != null) {
                    rotateControlFragment.syncProgress();
                }

                if (this.pagerAdapter != null && fragment != null) {
                    if (fragment instanceof RotateControlFragment) {
                        ((RotateControlFragment) fragment).syncProgress();
                    }
                }

                ZoomFragment sizeFragment = (ZoomFragment) supportFragmentManager.findFragmentByTag(ZoomFragment.class.getName());
                if (sizeFragment != null) {
                    sizeFragment.syncProgress();
                }

                if (this.pagerAdapter != null && fragment != null) {
                    if (fragment instanceof ZoomFragment) {
                        ((ZoomFragment) fragment).syncProgress();
                    }
                }

                StickerCropFragment stickerCropFragment = (StickerCropFragment) supportFragmentManager.findFragmentByTag(StickerCropFragment.class.getName());
                if (stickerCropFragment != null) {
                    // The crop fragment is given the new path directly instead of being asked to
                    // resync.
                    stickerCropFragment.stickerPath = AppConstants.stickerPath;
                }

                if (this.pagerAdapter != null && fragment != null) {
                    if (fragment instanceof StickerCropFragment) {
                        ((StickerCropFragment) fragment).stickerPath = AppConstants.stickerPath;
                    }
                }

                ColorFragment2 colorFragment2 = (ColorFragment2) supportFragmentManager.findFragmentByTag(ColorFragment2.class.getName());
                if (colorFragment2 != null) {
                    colorFragment2.syncColor();
                }

                if (this.pagerAdapter != null && fragment != null) {
                    if (fragment instanceof ColorFragment2) {
                        ((ColorFragment2) fragment).syncColor();
                    }
                }

                StickerOpacityFragment stickerOpacityFragment = (StickerOpacityFragment) supportFragmentManager.findFragmentByTag(StickerOpacityFragment.class.getName());
                if (stickerOpacityFragment != null) {
                    stickerOpacityFragment.updateSeekBars();
                }

                if (this.pagerAdapter != null && fragment != null) {
                    if (fragment instanceof StickerOpacityFragment) {
                        ((StickerOpacityFragment) fragment).updateSeekBars();
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The child fragment manager makes the page fragments children of this fragment. The
        // adapter exists from attach until onDestroyView clears it. A view created again before
        // the next attach makes a new one in onViewCreated.
        this.pagerAdapter = new StickerPagerAdapter(getChildFragmentManager());
    }

    /**
     * Each control button builds its fragment, hands it the editor and any starting value as
     * arguments, and pushes it with showFragment. The starting values use the same fallbacks as
     * applyStickerSettings: rotation 360, zoom 15, opacity 100.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {


            // Opens EditTextFragment with no arguments.
            case R.id.btnControlArrow:

                EditTextFragment editTextFragment = new EditTextFragment();

                editTextFragment.listener = this.editor;
                showFragment(editTextFragment);
                break;
            case R.id.btnControlRotation:

                RotateControlFragment rotateControlFragment = new RotateControlFragment();

                rotateControlFragment.listener = this.editor;

                Bundle bundle = new Bundle();

                bundle.putFloat("rotation", this.logoSticker != null && this.logoSticker.getAngle() != null ? this.logoSticker.getAngle().floatValue() : 360.0f);

                rotateControlFragment.setArguments(bundle);
                showFragment(rotateControlFragment);
                break;
            case R.id.btnControlZoom:

                ZoomFragment sizeFragment = new ZoomFragment();

                sizeFragment.listener = this.editor;

                Bundle bundle2 = new Bundle();

                bundle2.putFloat("zoom", 15.0f);

                sizeFragment.setArguments(bundle2);
                showFragment(sizeFragment);
                break;
            case R.id.btnCropSticker:

                StickerCropFragment stickerCropFragment = new StickerCropFragment();

                stickerCropFragment.callback = this.editor;

                // The crop path is written to AppConstants and also passed in the sticker_path
                // argument, with an empty string when the sticker or its image is missing.
                AppConstants.stickerPath = this.logoSticker != null && this.logoSticker.getStickerImage() != null && !this.logoSticker.getStickerImage().isEmpty() ? this.logoSticker.getStickerImage() : "";

                Bundle bundle3 = new Bundle();

                bundle3.putString("sticker_path", AppConstants.stickerPath);

                stickerCropFragment.setArguments(bundle3);
                showFragment(stickerCropFragment);
                break;
            case R.id.btnEditSticker:

                EditFragment editFragment = new EditFragment();

                editFragment.listener = this.editor;

                Bundle bundle4 = new Bundle();

                // logoSticker and its colour-change flag have to be non-null here, because the
                // Boolean is unboxed for putBoolean.
                bundle4.putBoolean("isStickerColorChange", this.logoSticker.getStickerColorChange());

                editFragment.setArguments(bundle4);
                showFragment(editFragment);
                break;
            case R.id.btnLandColor:

                ColorFragment2 colorFragment2 = new ColorFragment2();

                colorFragment2.listener = this.editor;

                colorFragment2.setArguments(null);
                showFragment(colorFragment2);
                break;
            case R.id.btnLandOpacity:

                StickerOpacityFragment stickerOpacityFragment = new StickerOpacityFragment();

                stickerOpacityFragment.listener = this.editor;

                Bundle bundle5 = new Bundle();

                // The Integer opacity is unboxed to int here; a missing value gives 100.
                bundle5.putInt("opacity", this.logoSticker != null && this.logoSticker.getOpacity() != null ? this.logoSticker.getOpacity() : 100);

                stickerOpacityFragment.setArguments(bundle5);
                showFragment(stickerOpacityFragment);
                break;
            case R.id.btnCancel:

                // The cast requires editor to be an EditorFragment.
                if (this.editor != null) {
                    ((EditorFragment) this.editor).currentTab = -1;
                }

                // Pops the newest back-stack entry of the manager that holds this fragment, if it
                // has one; with an empty stack nothing is popped.
                try {
                    FragmentManager supportFragmentManager = getFragmentManager();
                    if (supportFragmentManager != null && supportFragmentManager.getBackStackEntryCount() > 0) {
                        supportFragmentManager.popBackStack();
                    } else {
                        getChildFragmentManager().getBackStackEntryCount();
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The arguments may be absent, in which case logoSticker stays unset.
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.logoSticker = (StickerItem2) arguments.getSerializable("logo_sticker");

            if (this.logoSticker != null) {
                this.logoSticker.getStickerColorChange().booleanValue();
                this.logoSticker.toString();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.sticker_fragment_main_sub_new, container, false);

        // Orientation 1 (portrait) inflates the pager, the tabs and the loading text. Any other
        // orientation finds the seven control buttons instead. Both layouts need btnCancel,
        // because onViewCreated uses it without a check.
        if (getResources().getConfiguration().orientation == 1) {
            this.viewPager = (MyViewPager) inflate.findViewById(R.id.viewpager);

            this.cancelButton = (ImageView) inflate.findViewById(R.id.btnCancel);

            this.tabLayout = (TabLayout) inflate.findViewById(R.id.tabLayout);

            this.loadingIndicator = (TextView) inflate.findViewById(R.id.loadingIndicator);
            // A limit of 10 on each side is more than the six pages, so once a page is created it
            // stays alive.
            this.viewPager.setOffscreenPageLimit(10);
        } else {
            this.cancelButton = (ImageView) inflate.findViewById(R.id.btnCancel);

            this.controlArrowButton = inflate.findViewById(R.id.btnControlArrow);

            this.rotationButton = inflate.findViewById(R.id.btnControlRotation);

            this.zoomButton = inflate.findViewById(R.id.btnControlZoom);

            this.editStickerButton = inflate.findViewById(R.id.btnEditSticker);

            this.cropStickerButton = inflate.findViewById(R.id.btnCropSticker);

            this.landColorButton = inflate.findViewById(R.id.btnLandColor);

            this.landOpacityButton = inflate.findViewById(R.id.btnLandOpacity);
        }

        return inflate;
    }

    @Override
    public void onDestroy() {
        // onDetach clears the same two fields, so both are null after either of these callbacks
        // runs.
        super.onDestroy();

        if (this.editor != null) {
            this.editor = null;
        }

        if (this.logoSticker != null) {
            this.logoSticker = null;
        }
    }

    @Override
    public void onDestroyView() {
        // Removes listeners and children and nulls every view field, so the fragment holds no view
        // after its view is gone. The adapter is dropped as well.
        super.onDestroyView();

        if (this.viewPager != null) {
            this.viewPager.removeAllViews();

            this.viewPager.setAdapter(null);
            this.viewPager = null;
        }

        if (this.pagerAdapter != null) {
            this.pagerAdapter = null;
        }

        if (this.tabLayout != null) {
            this.tabLayout.removeAllTabs();
            this.tabLayout = null;
        }

        if (this.cancelButton != null) {
            this.cancelButton.setOnClickListener(null);
            this.cancelButton = null;
        }

        if (this.editStickerButton != null) {
            this.editStickerButton.setOnClickListener(null);
            this.editStickerButton.removeAllViews();
            this.editStickerButton = null;
        }

        if (this.controlArrowButton != null) {
            this.controlArrowButton.setOnClickListener(null);
            this.controlArrowButton.removeAllViews();
            this.controlArrowButton = null;
        }

        if (this.rotationButton != null) {
            this.rotationButton.setOnClickListener(null);
            this.rotationButton.removeAllViews();
            this.rotationButton = null;
        }

        if (this.zoomButton != null) {
            this.zoomButton.setOnClickListener(null);
            this.zoomButton.removeAllViews();
            this.zoomButton = null;
        }

        if (this.cropStickerButton != null) {
            this.cropStickerButton.setOnClickListener(null);
            this.cropStickerButton.removeAllViews();
            this.cropStickerButton = null;
        }

        if (this.landColorButton != null) {
            this.landColorButton.setOnClickListener(null);
            this.landColorButton.removeAllViews();
            this.landColorButton = null;
        }

        if (this.landOpacityButton != null) {
            this.landOpacityButton.setOnClickListener(null);
            this.landOpacityButton.removeAllViews();
            this.landOpacityButton = null;
        }

        if (this.loadingIndicator != null) {
            this.loadingIndicator = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        if (this.editor != null) {
            this.editor = null;
        }

        if (this.logoSticker != null) {
            this.logoSticker = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // cancelButton is found in both orientations, so its listener is attached before the
        // orientation split.
        this.cancelButton.setOnClickListener(this);

        if (getResources().getConfiguration().orientation == 1) {
            try {
                // An adapter cleared by onDestroyView is made again here; with no pager, portrait
                // shows no pages.
                if (this.pagerAdapter == null) {
                    this.pagerAdapter = new StickerPagerAdapter(getChildFragmentManager());
                }
                if (this.pagerAdapter != null && this.viewPager != null) {
                    // Clears any pages left from an earlier view before the six pages are added
                    // again.
                    this.pagerAdapter.reset();

                    // Sets the same AppConstants defaults as applyStickerSettings before the pages
                    // are built.
                    AppConstants.textColor = Color.parseColor(this.logoSticker != null && this.logoSticker.getColor() != null && !this.logoSticker.getColor().isEmpty() ? this.logoSticker.getColor() : "#FFFFFF");

                    AppConstants.opacity = this.logoSticker != null && this.logoSticker.getOpacity() != null ? this.logoSticker.getOpacity() : 100.0f;

                    AppConstants.rotation = this.logoSticker != null && this.logoSticker.getAngle() != null ? this.logoSticker.getAngle().floatValue() : 360.0f;

                    AppConstants.zoom = 15.0f;

                    AppConstants.stickerPath = this.logoSticker != null && this.logoSticker.getStickerImage() != null && !this.logoSticker.getStickerImage().isEmpty() ? this.logoSticker.getStickerImage() : "";

                    StickerPagerAdapter stickerPagerAdapter = this.pagerAdapter;

                    EditListener listener = this.editor;

                    // putBoolean below unboxes this flag. A null sticker or flag throws, the catch
                    // prints the error, and the pager is left with zero pages.
                    Boolean isStickerColorChange = this.logoSticker.getStickerColorChange();

                    EditFragment editFragment = new EditFragment();

                    editFragment.listener = listener;

                    Bundle bundle = new Bundle();

                    bundle.putBoolean("isStickerColorChange", isStickerColorChange);

                    editFragment.setArguments(bundle);
                    // The order in which pages are added sets the tab order: Edit, Rotation, Size,
                    // Crop, Color, Opacity.
                    stickerPagerAdapter.fragments.add(editFragment);

                    stickerPagerAdapter.titles.add("Edit");

                    StickerPagerAdapter stickerPagerAdapter2 = this.pagerAdapter;
                    EditListener listener2 = this.editor;
                    // Unlike the landscape buttons, the rotation and size pages get no arguments
                    // bundle.
                    RotateControlFragment rotateControlFragment = new RotateControlFragment();
                    rotateControlFragment.listener = listener2;
                    stickerPagerAdapter2.fragments.add(rotateControlFragment);
                    stickerPagerAdapter2.titles.add("Rotation");

                    StickerPagerAdapter stickerPagerAdapter3 = this.pagerAdapter;
                    EditListener listener3 = this.editor;
                    ZoomFragment sizeFragment = new ZoomFragment();
                    sizeFragment.listener = listener3;
                    stickerPagerAdapter3.fragments.add(sizeFragment);
                    stickerPagerAdapter3.titles.add("Size");

                    StickerPagerAdapter stickerPagerAdapter4 = this.pagerAdapter;
                    EditListener listener4 = this.editor;
                    // The crop path is taken straight from the sticker and can be null or empty
                    // here. AppConstants.stickerPath above maps both of those cases to an empty
                    // string.
                    String str = this.logoSticker.getStickerImage();
                    StickerCropFragment stickerCropFragment = new StickerCropFragment();
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("sticker_path", str);
                    stickerCropFragment.setArguments(bundle2);
                    stickerCropFragment.callback = listener4;
                    stickerPagerAdapter4.fragments.add(stickerCropFragment);
                    stickerPagerAdapter4.titles.add("Crop");

                    StickerPagerAdapter stickerPagerAdapter5 = this.pagerAdapter;
                    EditListener listener5 = this.editor;
                    ColorFragment2 colorFragment2 = new ColorFragment2();
                    colorFragment2.listener = listener5;
                    stickerPagerAdapter5.fragments.add(colorFragment2);
                    stickerPagerAdapter5.titles.add("Color");

                    StickerPagerAdapter stickerPagerAdapter6 = this.pagerAdapter;
                    EditListener listener6 = this.editor;
                    // A missing opacity falls back to 100, as in landscape.
                    int i = this.logoSticker.getOpacity() != null ? this.logoSticker.getOpacity() : 100;
                    StickerOpacityFragment stickerOpacityFragment = new StickerOpacityFragment();
                    Bundle bundle3 = new Bundle();
                    bundle3.putInt("opacity", i);
                    stickerOpacityFragment.setArguments(bundle3);
                    stickerOpacityFragment.listener = listener6;
                    stickerPagerAdapter6.fragments.add(stickerOpacityFragment);
                    stickerPagerAdapter6.titles.add("Opacity");

                    // Setting the adapter again after the pages are added makes the pager read the
                    // full count of six. setupWithViewPager then builds one tab from each page
                    // title.
                    this.viewPager.setAdapter(this.pagerAdapter);
                    this.tabLayout.setupWithViewPager(this.viewPager);
                }
                // Portrait ends here, so the landscape wiring below runs only in landscape.
                return;
            } catch (Throwable th) {
                th.printStackTrace();
                return;
            }
        }

        // In landscape all seven control buttons go to onClick.
        this.editStickerButton.setOnClickListener(this);
        this.controlArrowButton.setOnClickListener(this);
        this.rotationButton.setOnClickListener(this);
        this.zoomButton.setOnClickListener(this);
        this.cropStickerButton.setOnClickListener(this);
        this.landColorButton.setOnClickListener(this);
        this.landOpacityButton.setOnClickListener(this);

        // This is read outside any try, so in landscape the sticker and its flag have to be
        // non-null.
        boolean isStickerColorChange = this.logoSticker.getStickerColorChange();
        // This check always passes, because portrait has already returned above.
        if (getResources().getConfiguration().orientation != 1) {
            if (ActivityUtils.isActivityAlive(getLifecycleActivity())) {
                if (this.editStickerButton != null && this.landColorButton != null) {
                    this.editStickerButton.setVisibility(View.VISIBLE);

                    landColorButton.setVisibility(View.VISIBLE);
                }
            }
            if (ActivityUtils.isActivityAlive(getLifecycleActivity())) {
                FragmentManager supportFragmentManager = getLifecycleActivity().getSupportFragmentManager();
                // When the sticker's colour cannot change, a ColorFragment2 that showFragment
                // already pushed is told to update its colour.
                if (!isStickerColorChange) {
                    ColorFragment2 colorFragment22 = (ColorFragment2) supportFragmentManager.findFragmentByTag(ColorFragment2.class.getName());
                    if (colorFragment22 != null) {
                        colorFragment22.updateColor();
                    }
                }
            }
        }
    }
}
