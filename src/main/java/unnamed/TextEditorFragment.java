/*
 * A fragment that hosts the text-styling tools for one selected sticker and works in two modes
 * picked by screen orientation. In portrait (orientation 1) it fills a view pager with ten tool
 * fragments under tabs. In landscape it wires eleven buttons, and most of them push a single tool
 * fragment into R.id.layoutTextFragment through the activity's fragment manager. The sticker's
 * values are copied into static AppConstants fields when the view is created and again in
 * updateArguments, which then refreshes the tool fragments it can find. onAttach creates the pager
 * adapter, onCreate reads the sticker, onCreateView binds the views for the current orientation,
 * onViewCreated wires them and onDestroyView releases them.
 */
package unnamed;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;

import com.gifmaker.videobanner.animated.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.tabs.TabLayout;
import com.ui.view.MyViewPager;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class TextEditorFragment extends BaseFragment2 implements View.OnClickListener {

    public LinearLayoutCompat editTextButton;

    public LinearLayoutCompat ZoomButton;

    public LinearLayoutCompat ColorButton;
    public LinearLayoutCompat ShadowButton;
    public LinearLayoutCompat rotationButton;
    public LinearLayoutCompat arrowButton;
    public LinearLayoutCompat fontButton;
    public LinearLayoutCompat alignmentButton;
    public LinearLayoutCompat opacityButton;
    public LinearLayoutCompat letterSpacingButton;
    public LinearLayoutCompat lineSpacingButton;
    public ImageView closeButton;
    /**
     * Handed to every tool fragment this class creates. Where checkHighContrast and onClick use
     * it, it is cast to EditorFragment, so it must be one whenever it is non-null there.
     */
    public EditListener listener;
    public MyViewPager viewPager;
    public TextView loadingIndicator;
    public TabLayout tabLayout;
    /**
     * Pager adapter, created in onAttach and dropped in onDestroyView. Only portrait sets it on
     * the pager; in landscape it exists but is never attached.
     */
    public PanelState panelState;
    public Activity activity;
    /**
     * Source of every default the tools receive. When it is null or a field is null, fixed
     * fallbacks are used instead: shadow 0, font "", white, opacity 100, spacing 0, angle 360.
     */
    public StickerMatrix textSticker;

    /**
     * Stays true until high text contrast has once been found on, so the prompt appears at most
     * once per instance of this fragment.
     */
    public boolean isFirstLaunch = true;

    /**
     * Prompts the user about the high text contrast accessibility setting on API 27 and above
     * (SDK_INT > 26). It reads the setting by reflection on AccessibilityManager, and any lookup
     * or call failure counts as the setting being off.
     */
    public final void checkHighContrast() {
        if (Build.VERSION.SDK_INT > 26 && isFirstLaunch) {
            boolean isHighContrast = false;
            Context context = activity;
            if (ActivityUtils.isValidContext(context)) {
                boolean isHighTextContrastEnabled2 = false;
                AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
                Method isHighTextContrastEnabled = null;
                if (accessibilityManager != null) {
                    try {
                        // The method is looked up by name at runtime. If it is absent,
                        // NoSuchMethodException leaves the reference null and the setting is
                        // treated as off.
                        isHighTextContrastEnabled = accessibilityManager.getClass().getMethod("isHighTextContrastEnabled", new Class[0]);
                    } catch (NoSuchMethodException e) {
                    }
                }
                if (isHighTextContrastEnabled != null) {
                    try {
                        // The result is used only if it is a Boolean. Any exception from invoke
                        // leaves isHighTextContrastEnabled2 false.
                        Object object = isHighTextContrastEnabled.invoke(accessibilityManager, new Object[0]);
                        if (object instanceof Boolean) {
                            isHighTextContrastEnabled2 = ((Boolean) object).booleanValue();
                        }
                    } catch (Exception e2) {
                        e2.getMessage();
                    }
                }
                isHighContrast = isHighTextContrastEnabled2;
            }
            if (isHighContrast) {
                if (ActivityUtils.isValidContext(activity)) {
                    View inflate = LayoutInflater.from(activity).inflate(R.layout.high_contrast_dialog, null);
                    TextView btn_cancel = (TextView) inflate.findViewById(R.id.btn_cancel);
                    TextView btn_open_setting = (TextView) inflate.findViewById(R.id.btn_open_setting);
                    MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(activity, R.style.ThemeOverlay_App_MaterialAlertDialog);
                    materialAlertDialogBuilder.setView(inflate);
                    materialAlertDialogBuilder.setCancelable(false);
                    AlertDialog create = materialAlertDialogBuilder.create();
                    // The click listeners get the dialog returned by show(), which is the one on
                    // screen. setCancelable(false) means the two buttons are the only way to leave
                    // it.
                    AlertDialog showDialog = materialAlertDialogBuilder.show();
                    btn_cancel.setOnClickListener(new HighContrastCancelListener(this, showDialog));
                    btn_open_setting.setOnClickListener(new AccessibilitySettingsListener(this, showDialog));
                }
                // Cleared whenever contrast is on, even if the activity was invalid and no dialog
                // appeared. The same flag on the EditorFragment listener is cleared too. While
                // contrast is off the flag stays true, and the check repeats on every Color tab or
                // button press.
                isFirstLaunch = false;
                EditListener editListener = this.listener;
                // The cast below assumes the listener is an EditorFragment.
                if (editListener != null) {
                    ((EditorFragment) editListener).isFirstLaunch = false;
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Read after super.onAttach, so checkHighContrast sees whatever BaseFragment2 has put in
        // baseActivity by then.
        this.activity = this.baseActivity;
        // The child fragment manager makes the pager pages children of this fragment rather than
        // of the activity.
        this.panelState = new PanelState(getChildFragmentManager());
    }

    /**
     * Landscape path for opening one tool. It uses the activity's support fragment manager, not
     * the child manager. When the activity is not valid, nothing is shown.
     */
    public final void showFragment(Fragment fragment) {
        fragment.getClass().getName();
        if (ActivityUtils.isValidContext(getLifecycleActivity())) {
            FragmentTransaction transaction = getLifecycleActivity().getSupportFragmentManager().beginTransaction();
            // The back-stack entry lets the close button pop the tool again with popBackStack.
            transaction.addToBackStack(fragment.getClass().getName());
            // The class name is also the tag that updateArguments searches for with
            // findFragmentByTag.
            transaction.replace(R.id.layoutTextFragment, fragment, fragment.getClass().getName());
            transaction.commit();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Both onDetach and onDestroy drop the listener and sticker references, so whichever runs
        // first releases them.
        if (this.listener != null) {
            this.listener = null;
        }
        if (this.textSticker != null) {
            this.textSticker = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.listener != null) {
            this.listener = null;
        }
        if (this.textSticker != null) {
            this.textSticker = null;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        // Without arguments textSticker stays null, and every fallback value applies later.
        if (arguments != null) {
            this.textSticker = (StickerMatrix) arguments.getSerializable("text_sticker");
            StickerMatrix textSticker2 = this.textSticker;
            StringBuilder sb = new StringBuilder();
            sb.append("Selected Sticker : ");
            sb.append(textSticker2);
            sb.toString();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.text_fragment_main_new, viewGroup, false);
        // Orientation 1 is Configuration.ORIENTATION_PORTRAIT. Views that belong to the other
        // layout are never bound and stay null, and onViewCreated and onDestroyView rely on that.
        if (getResources().getConfiguration().orientation == 1) {
            this.viewPager = (MyViewPager) inflate.findViewById(R.id.viewpager);
            this.closeButton = (ImageView) inflate.findViewById(R.id.btnCancel);
            this.tabLayout = (TabLayout) inflate.findViewById(R.id.tabLayout);
            this.loadingIndicator = (TextView) inflate.findViewById(R.id.loadingIndicator);
            // With ten pages, a limit of 10 keeps every tool page alive once it is created instead
            // of destroying pages as the user swipes.
            this.viewPager.setOffscreenPageLimit(10);
        } else {
            this.closeButton = (ImageView) inflate.findViewById(R.id.btnCancel);
            this.editTextButton = (LinearLayoutCompat) inflate.findViewById(R.id.btnEditText);
            this.arrowButton = (LinearLayoutCompat) inflate.findViewById(R.id.btnControlArrow);
            this.rotationButton = (LinearLayoutCompat) inflate.findViewById(R.id.btnControlRotation);
            this.ZoomButton = (LinearLayoutCompat) inflate.findViewById(R.id.btnControlZoom);
            this.fontButton = (LinearLayoutCompat) inflate.findViewById(R.id.btnLandFont);
            this.ColorButton = (LinearLayoutCompat) inflate.findViewById(R.id.btnLandColor);
            this.ShadowButton = (LinearLayoutCompat) inflate.findViewById(R.id.btnLandShadow);
            this.alignmentButton = (LinearLayoutCompat) inflate.findViewById(R.id.btnLandAlignment);
            this.opacityButton = (LinearLayoutCompat) inflate.findViewById(R.id.btnLandOpacity);
            this.letterSpacingButton = (LinearLayoutCompat) inflate.findViewById(R.id.btnLandLatterSpacing);
            this.lineSpacingButton = (LinearLayoutCompat) inflate.findViewById(R.id.btnLandLineSpacing);
        }
        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // closeButton is bound in both orientations, so it is wired before the branch.
        this.closeButton.setOnClickListener(this);
        if (getResources().getConfiguration().orientation == 1) {
            // After onDestroyView clears panelState without a new onAttach, a fresh adapter is
            // needed here. Reusing the old one would append a second set of ten pages to its
            // lists.
            if (this.panelState == null) {
                this.panelState = new PanelState(getChildFragmentManager());
            }
            // Fills the shared AppConstants from the sticker, using the same fallbacks as
            // updateArguments. Color.parseColor throws on a malformed colour string, and the catch
            // then skips building the pages, leaving the pager empty.
            try {
                StickerMatrix stickerMatrix = this.textSticker;
                AppConstants.EDIT = (stickerMatrix == null || stickerMatrix.getShadowDistance() == null) ? 0.0f : this.textSticker.getShadowDistance().floatValue();
                StickerMatrix stickerMatrix2 = this.textSticker;
                AppConstants.FONT = (stickerMatrix2 == null || stickerMatrix2.getFontName() == null) ? "" : this.textSticker.getFontName();
                StickerMatrix stickerMatrix3 = this.textSticker;
                AppConstants.COLOR = Color.parseColor((stickerMatrix3 == null || stickerMatrix3.getColor() == null) ? "#FFFFFF" : this.textSticker.getColor());
                StickerMatrix stickerMatrix4 = this.textSticker;
                // The Integer opacity becomes a float, e.g. 80 → 80.0f; a missing opacity gives
                // 100.0f.
                AppConstants.OPACITY = (float) ((stickerMatrix4 == null || stickerMatrix4.getOpacity() == null) ? 100 : this.textSticker.getOpacity().intValue());
                StickerMatrix stickerMatrix5 = this.textSticker;
                AppConstants.LETTER_SPACING = (stickerMatrix5 == null || stickerMatrix5.getLatter_spacing() == null) ? 0.0f : this.textSticker.getLatter_spacing().floatValue();
                StickerMatrix stickerMatrix6 = this.textSticker;
                AppConstants.LINE_SPACING = (stickerMatrix6 == null || stickerMatrix6.getLine_spacing() == null) ? 0.0f : this.textSticker.getLine_spacing().floatValue();
                StickerMatrix stickerMatrix7 = this.textSticker;
                AppConstants.ANGLE = (stickerMatrix7 == null || stickerMatrix7.getAngle() == null) ? 360.0f : this.textSticker.getAngle().floatValue();
                // Zoom is reset to 15 on every view creation, whatever the sticker holds.
                AppConstants.ZOOM = 15.0f;
                StickerMatrix stickerMatrix8 = this.textSticker;
                AppConstants.UNDERLINE = stickerMatrix8 != null && stickerMatrix8.getUnderline() != null && this.textSticker.getUnderline().booleanValue();
                StickerMatrix stickerMatrix9 = this.textSticker;
                if (stickerMatrix9 != null && stickerMatrix9.getTextStyle() != null) {
                    this.textSticker.getTextStyle().intValue();
                }
                // The order of these ten adds fixes the tab positions: Edit 0, Rotation 1, Size 2,
                // Color 3, Font 4, Shadow 5, Style 6, Opacity 7, Letter Spacing 8, Vertical
                // Spacing 9. The tab listener below hard-codes 3 and 4.
                EditTextFragment editTextFragment = new EditTextFragment();
                editTextFragment.listener = this.listener;
                // Each fragment and its title are added as a pair, because getItem and
                // getPageTitle index both lists with the same position.
                this.panelState.fragments.add(editTextFragment);
                this.panelState.titles.add("Edit");
                RotationFragment rotationFragment = new RotationFragment();
                rotationFragment.listener = this.listener;
                this.panelState.fragments.add(rotationFragment);
                this.panelState.titles.add("Rotation");
                ZoomFragment zoomFragment = new ZoomFragment();
                zoomFragment.listener = this.listener;
                this.panelState.fragments.add(zoomFragment);
                this.panelState.titles.add("Size");
                ColorPickerFragment colorPickerFragment = new ColorPickerFragment();
                colorPickerFragment.listener = this.listener;
                this.panelState.fragments.add(colorPickerFragment);
                this.panelState.titles.add("Color");
                FontFragment fontFragment = new FontFragment();
                fontFragment.fontChangeListener = this.listener;
                this.panelState.fragments.add(fontFragment);
                this.panelState.titles.add("Font");
                ShadowFragment shadowFragment = new ShadowFragment();
                shadowFragment.editListener = this.listener;
                this.panelState.fragments.add(shadowFragment);
                this.panelState.titles.add("Shadow");
                AlignmentFragment alignmentFragment = new AlignmentFragment();
                alignmentFragment.listener = this.listener;
                this.panelState.fragments.add(alignmentFragment);
                this.panelState.titles.add("Style");
                OpacityFragment opacityFragment = new OpacityFragment();
                opacityFragment.listener = this.listener;
                this.panelState.fragments.add(opacityFragment);
                this.panelState.titles.add("Opacity");
                LetterSpacingFragment letterSpacingFragment = new LetterSpacingFragment();
                letterSpacingFragment.editListener = this.listener;
                this.panelState.fragments.add(letterSpacingFragment);
                this.panelState.titles.add("Letter Spacing");
                LineSpacingFragment lineSpacingFragment = new LineSpacingFragment();
                lineSpacingFragment.editListener = this.listener;
                this.panelState.fragments.add(lineSpacingFragment);
                this.panelState.titles.add("Vertical Spacing");
                // The adapter is set only after all pages are added, so the pager reads the full
                // count.
                this.viewPager.setAdapter(this.panelState);
                // Builds one tab per page, using getPageTitle for the labels.
                this.tabLayout.setupWithViewPager(this.viewPager);
            } catch (Throwable th) {
                th.printStackTrace();
            }
            // Registered outside the try, so the listener is added even when building the pages
            // failed.
            this.tabLayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    tab.getPosition();
                    // position 4 is the Font tab, position 3 the Color tab
                    if (tab.getPosition() == 4) {
                        TextEditorFragment fragment = TextEditorFragment.this;
                        TabLayout tabLayout = fragment.tabLayout;
                        // The tip runs only while the preference "is_font_tip_show" is false. A
                        // missing key counts as false.
                        if (!PremiumManager.getInstance().preferences.getBoolean("is_font_tip_show", false)) {
                            try {
                                // Posted 200 ms later through a Handler on the current thread's
                                // looper. A failure here is logged and does not stop tab
                                // selection.
                                new Handler().postDelayed(new FontTipRunnable(fragment, tabLayout, 48), 200L);
                            } catch (Throwable th) {
                                th.printStackTrace();
                            }
                        }
                    }
                    // Selecting the Color tab runs the same high-contrast check as the landscape
                    // Color button.
                    if (tab.getPosition() == 3) {
                        TextEditorFragment.this.checkHighContrast();
                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }
            });
        } else {
            // In landscape every tool button routes to onClick, which switches on the view id.
            this.editTextButton.setOnClickListener(this);
            this.arrowButton.setOnClickListener(this);
            this.rotationButton.setOnClickListener(this);
            this.ZoomButton.setOnClickListener(this);
            this.fontButton.setOnClickListener(this);
            this.ColorButton.setOnClickListener(this);
            this.ShadowButton.setOnClickListener(this);
            this.alignmentButton.setOnClickListener(this);
            this.opacityButton.setOnClickListener(this);
            this.letterSpacingButton.setOnClickListener(this);
            this.lineSpacingButton.setOnClickListener(this);
        }
    }

    // Pushes the sticker's values to the shared text settings and refreshes the open tool fragments
    public void updateArguments(Bundle bundle) {
        try {
            if (bundle != null) {
                // A non-null bundle replaces the current sticker. If the bundle lacks
                // "text_sticker", textSticker becomes null, toString throws, and the outer catch
                // ends the update before any values are written.
                this.textSticker = (StickerMatrix) bundle.getSerializable("text_sticker");
                this.textSticker.toString();
            }
            // With a null bundle the current sticker is kept and its values are pushed again.
            StickerMatrix stickerMatrix = this.textSticker;
            float shadowDistance = (stickerMatrix == null || stickerMatrix.getShadowDistance() == null) ? 0.0f : this.textSticker.getShadowDistance().floatValue();
            AppConstants.EDIT = shadowDistance;
            StickerMatrix stickerMatrix2 = this.textSticker;
            String fontName = (stickerMatrix2 == null || stickerMatrix2.getFontName() == null) ? "" : this.textSticker.getFontName();
            AppConstants.FONT = fontName;
            StickerMatrix stickerMatrix3 = this.textSticker;
            // A malformed colour string makes parseColor throw, which skips every later setting
            // and refresh.
            AppConstants.COLOR = Color.parseColor((stickerMatrix3 == null || stickerMatrix3.getColor() == null) ? "#FFFFFF" : this.textSticker.getColor());
            StickerMatrix stickerMatrix4 = this.textSticker;
            AppConstants.OPACITY = (float) ((stickerMatrix4 == null || stickerMatrix4.getOpacity() == null) ? 100 : this.textSticker.getOpacity().intValue());
            StickerMatrix stickerMatrix5 = this.textSticker;
            float floatValue = (stickerMatrix5 == null || stickerMatrix5.getLatter_spacing() == null) ? 0.0f : this.textSticker.getLatter_spacing().floatValue();
            AppConstants.LETTER_SPACING = floatValue;
            StickerMatrix stickerMatrix6 = this.textSticker;
            float floatValue2 = (stickerMatrix6 == null || stickerMatrix6.getLine_spacing() == null) ? 0.0f : this.textSticker.getLine_spacing().floatValue();
            AppConstants.LINE_SPACING = floatValue2;
            StickerMatrix stickerMatrix7 = this.textSticker;
            float floatValue3 = (stickerMatrix7 == null || stickerMatrix7.getAngle() == null) ? 360.0f : this.textSticker.getAngle().floatValue();
            AppConstants.ANGLE = floatValue3;
            AppConstants.ZOOM = 15.0f;
            StickerMatrix stickerMatrix10 = this.textSticker;
            AppConstants.UNDERLINE = stickerMatrix10 != null && stickerMatrix10.getUnderline() != null && this.textSticker.getUnderline().booleanValue();
            StickerMatrix stickerMatrix11 = this.textSticker;
            if (stickerMatrix11 != null && stickerMatrix11.getTextStyle() != null) {
                this.textSticker.getTextStyle().intValue();
            }
            // The fragment refreshes below run only while the activity is valid. The AppConstants
            // above are updated either way.
            if (ActivityUtils.isValidContext(getLifecycleActivity())) {
                FragmentManager supportFragmentManager = getLifecycleActivity().getSupportFragmentManager();
                PanelState tabPagerAdapter = this.panelState;
                // The current pager page, recorded by PanelState.setPrimaryItem. In landscape the
                // adapter is never attached to a pager, so this stays null and only the tag
                // lookups apply.
                Fragment fragment = tabPagerAdapter != null ? tabPagerAdapter.currentFragment : null;
                // The tag lookups find tools that showFragment added under their class names in
                // the activity's manager. Each tool type below gets two checks, once by tag and
                // once as the current pager page.
                AlignmentFragment alignmentFragment = (AlignmentFragment) supportFragmentManager.findFragmentByTag(AlignmentFragment.class.getName());
                PanelState tabPagerAdapter2 = this.panelState;
                if (!(tabPagerAdapter2 == null || fragment == null || !(fragment instanceof AlignmentFragment))) {
                    AlignmentFragment alignmentFragment2 = (AlignmentFragment) fragment;
                }
                // Refreshing both the tagged instance and the current page covers landscape and
                // portrait alike. A given tool type normally matches only one of the two paths.
                RotationFragment rotationFragment = (RotationFragment) supportFragmentManager.findFragmentByTag(RotationFragment.class.getName());
                if (rotationFragment != null) {
                    rotationFragment.updateSeekBarProgress();
                }
                PanelState tabPagerAdapter3 = this.panelState;
                if (!(tabPagerAdapter3 == null || fragment == null || !(fragment instanceof RotationFragment))) {
                    RotationFragment rotationFragment2 = (RotationFragment) fragment;
                    if (rotationFragment2 != null) {
                        rotationFragment2.updateSeekBarProgress();
                    }
                }
                ZoomFragment zoomFragment = (ZoomFragment) supportFragmentManager.findFragmentByTag(ZoomFragment.class.getName());
                if (zoomFragment != null) {
                    zoomFragment.syncProgress();
                }
                PanelState tabPagerAdapter4 = this.panelState;
                if (!(tabPagerAdapter4 == null || fragment == null || !(fragment instanceof ZoomFragment))) {
                    ZoomFragment zoomFragment2 = (ZoomFragment) fragment;
                    if (zoomFragment2 != null) {
                        zoomFragment2.syncProgress();
                    }
                }
                ShadowFragment shadowFragment = (ShadowFragment) supportFragmentManager.findFragmentByTag(ShadowFragment.class.getName());
                if (shadowFragment != null) {
                    shadowFragment.putExtras();
                }
                PanelState tabPagerAdapter5 = this.panelState;
                if (!(tabPagerAdapter5 == null || fragment == null || !(fragment instanceof ShadowFragment))) {
                    ShadowFragment shadowFragment2 = (ShadowFragment) fragment;
                    if (shadowFragment2 != null) {
                        shadowFragment2.putExtras();
                    }
                }
                ColorFragment colorFragment = (ColorFragment) supportFragmentManager.findFragmentByTag(ColorFragment.class.getName());
                if (colorFragment != null) {
                    colorFragment.putExtras();
                }
                PanelState tabPagerAdapter6 = this.panelState;
                if (!(tabPagerAdapter6 == null || fragment == null || !(fragment instanceof ColorFragment))) {
                    ColorFragment colorFragment2 = (ColorFragment) fragment;
                    if (colorFragment2 != null) {
                        colorFragment2.putExtras();
                    }
                }
                // The font list is re-scrolled to match the updated AppConstants.FONT value.
                FontFragment fontFragment = (FontFragment) supportFragmentManager.findFragmentByTag(FontFragment.class.getName());
                if (fontFragment != null) {
                    fontFragment.scrollToSelectedFont(false);
                }
                PanelState tabPagerAdapter7 = this.panelState;
                if (!(tabPagerAdapter7 == null || fragment == null || !(fragment instanceof FontFragment))) {
                    FontFragment fontFragment2 = (FontFragment) fragment;
                    if (fontFragment2 != null) {
                        fontFragment2.scrollToSelectedFont(false);
                    }
                }
                ColorPickerFragment colorPickerFragment = (ColorPickerFragment) supportFragmentManager.findFragmentByTag(ColorPickerFragment.class.getName());
                if (colorPickerFragment != null) {
                    colorPickerFragment.refreshAdapter();
                }
                PanelState tabPagerAdapter8 = this.panelState;
                if (!(tabPagerAdapter8 == null || fragment == null || !(fragment instanceof ColorPickerFragment))) {
                    ColorPickerFragment colorPickerFragment2 = (ColorPickerFragment) fragment;
                    if (colorPickerFragment2 != null) {
                        colorPickerFragment2.refreshAdapter();
                    }
                }
                OpacityFragment opacityFragment = (OpacityFragment) supportFragmentManager.findFragmentByTag(OpacityFragment.class.getName());
                if (opacityFragment != null) {
                    opacityFragment.syncProgress();
                }
                PanelState tabPagerAdapter9 = this.panelState;
                if (!(tabPagerAdapter9 == null || fragment == null || !(fragment instanceof OpacityFragment))) {
                    OpacityFragment opacityFragment2 = (OpacityFragment) fragment;
                    if (opacityFragment2 != null) {
                        opacityFragment2.syncProgress();
                    }
                }
                LetterSpacingFragment letterSpacingFragment = (LetterSpacingFragment) supportFragmentManager.findFragmentByTag(LetterSpacingFragment.class.getName());
                if (letterSpacingFragment != null) {
                    letterSpacingFragment.putExtras();
                }
                PanelState tabPagerAdapter10 = this.panelState;
                if (!(tabPagerAdapter10 == null || fragment == null || !(fragment instanceof LetterSpacingFragment))) {
                    LetterSpacingFragment letterSpacingFragment2 = (LetterSpacingFragment) fragment;
                    if (letterSpacingFragment2 != null) {
                        letterSpacingFragment2.putExtras();
                    }
                }
                LineSpacingFragment lineSpacingFragment = (LineSpacingFragment) supportFragmentManager.findFragmentByTag(LineSpacingFragment.class.getName());
                if (lineSpacingFragment != null) {
                    lineSpacingFragment.putExtras();
                }
                PanelState tabPagerAdapter11 = this.panelState;
                if (tabPagerAdapter11 != null && fragment != null) {
                    if (fragment instanceof LineSpacingFragment) {
                        LineSpacingFragment lineSpacingFragment2 = (LineSpacingFragment) fragment;
                        if (lineSpacingFragment2 != null) {
                            lineSpacingFragment2.putExtras();
                        }
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Each landscape button builds a new tool, seeds it from the sticker with the same defaults as
     * updateArguments, and opens it with showFragment.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Close: clears the static selected font URL, sets EditorFragment.currentTab to -1,
            // then pops one entry from the manager that holds this fragment. If that back stack is
            // empty or the manager is null, nothing is popped.
            case R.id.btnCancel:
                FontFragment.selectedFontUrl = "";
                if (this.listener != null) {
                    ((EditorFragment) this.listener).currentTab = -1;
                }
                try {
                    FragmentManager fragmentManager = getFragmentManager();
                    if (fragmentManager == null || fragmentManager.getBackStackEntryCount() <= 0) {
                        getChildFragmentManager().getBackStackEntryCount();
                        return;
                    } else {
                        fragmentManager.popBackStack();
                        return;
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                    return;
                }
            // The arrow button opens EditTextFragment with no arguments. The Edit Text button
            // below instead asks the EditorFragment to refresh its text dialog.
            case R.id.btnControlArrow:
                EditTextFragment editTextFragment = new EditTextFragment();
                editTextFragment.listener = this.listener;
                showFragment(editTextFragment);
                return;
            case R.id.btnControlRotation:
                RotationFragment rotationFragment = new RotationFragment();
                rotationFragment.listener = this.listener;
                Bundle bundle = new Bundle();
                StickerMatrix stickerMatrix = this.textSticker;
                // The rotation fallback is 360, matching AppConstants.ANGLE.
                bundle.putFloat("rotation", stickerMatrix != null && stickerMatrix.getAngle() != null ? this.textSticker.getAngle().floatValue() : 360.0f);
                rotationFragment.setArguments(bundle);
                showFragment(rotationFragment);
                return;
            case R.id.btnControlZoom:
                ZoomFragment zoomFragment = new ZoomFragment();
                zoomFragment.listener = this.listener;
                Bundle bundle2 = new Bundle();
                // Zoom always starts at 15, whatever the sticker holds, as in the portrait setup.
                bundle2.putFloat("zoom", 15.0f);
                zoomFragment.setArguments(bundle2);
                showFragment(zoomFragment);
                return;
            case R.id.btnEditText:
                if (this.listener != null) {
                    ((EditorFragment) this.listener).refreshIpTextDialog();
                }
                return;
            case R.id.btnLandAlignment:
                AlignmentFragment alignmentFragment = new AlignmentFragment();
                alignmentFragment.listener = this.listener;
                Bundle bundle5 = new Bundle();
                StickerMatrix stickerMatrix3 = this.textSticker;
                bundle5.putBoolean("underline", stickerMatrix3 != null && stickerMatrix3.getUnderline() != null ? this.textSticker.getUnderline().booleanValue() : false);
                alignmentFragment.setArguments(bundle5);
                showFragment(alignmentFragment);
                return;
            case R.id.btnLandColor:
                // The high-contrast check runs before the colour picker opens, as with the
                // portrait Color tab.
                checkHighContrast();
                ColorPickerFragment colorPickerFragment = new ColorPickerFragment();
                colorPickerFragment.listener = this.listener;
                colorPickerFragment.setArguments(null);
                showFragment(colorPickerFragment);
                return;
            case R.id.btnLandFont:
                FontFragment fontFragment = new FontFragment();
                fontFragment.fontChangeListener = this.listener;
                Bundle bundle6 = new Bundle();
                StickerMatrix stickerMatrix4 = this.textSticker;
                // The font name is passed under "font_path", with "" when the sticker has none.
                bundle6.putString("font_path", stickerMatrix4 != null && stickerMatrix4.getFontName() != null ? this.textSticker.getFontName() : "");
                fontFragment.setArguments(bundle6);
                showFragment(fontFragment);
                return;
            case R.id.btnLandLatterSpacing:
                LetterSpacingFragment letterSpacingFragment = new LetterSpacingFragment();
                letterSpacingFragment.editListener = this.listener;
                Bundle bundle7 = new Bundle();
                StickerMatrix stickerMatrix5 = this.textSticker;
                bundle7.putFloat("latter_spacing", stickerMatrix5 != null && stickerMatrix5.getLatter_spacing() != null ? this.textSticker.getLatter_spacing().floatValue() : 0.0f);
                letterSpacingFragment.setArguments(bundle7);
                showFragment(letterSpacingFragment);
                return;
            case R.id.btnLandLineSpacing:
                LineSpacingFragment lineSpacingFragment = new LineSpacingFragment();
                lineSpacingFragment.editListener = this.listener;
                Bundle bundle8 = new Bundle();
                StickerMatrix stickerMatrix6 = this.textSticker;
                bundle8.putFloat("line_spacing", stickerMatrix6 != null && stickerMatrix6.getLine_spacing() != null ? this.textSticker.getLine_spacing().floatValue() : 0.0f);
                lineSpacingFragment.setArguments(bundle8);
                showFragment(lineSpacingFragment);
                return;
            case R.id.btnLandOpacity:
                OpacityFragment opacityFragment = new OpacityFragment();
                opacityFragment.listener = this.listener;
                Bundle bundle9 = new Bundle();
                StickerMatrix stickerMatrix7 = this.textSticker;
                // Opacity is passed as an int, with 100 when missing, unlike the float used for
                // AppConstants.OPACITY.
                bundle9.putInt("opacity", stickerMatrix7 != null && stickerMatrix7.getOpacity() != null ? this.textSticker.getOpacity().intValue() : 100);
                opacityFragment.setArguments(bundle9);
                showFragment(opacityFragment);
                return;
            case R.id.btnLandShadow:
                ShadowFragment shadowFragment = new ShadowFragment();
                shadowFragment.editListener = this.listener;
                Bundle bundle10 = new Bundle();
                StickerMatrix stickerMatrix8 = this.textSticker;
                bundle10.putFloat("shadow", stickerMatrix8 != null && stickerMatrix8.getShadowDistance() != null ? this.textSticker.getShadowDistance().floatValue() : 0.0f);
                shadowFragment.setArguments(bundle10);
                showFragment(shadowFragment);
                return;
            // Ids not listed above are ignored.
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // The views are unhooked and dropped so the fragment holds no view after its view is gone;
        // the adapter is recreated in onAttach or, if missing, in onViewCreated.
        super.onDestroyView();
        MyViewPager myViewPager = this.viewPager;
        if (myViewPager != null) {
            // Page views are detached before the adapter is cleared, and then the pager reference
            // is dropped.
            myViewPager.removeAllViews();
            this.viewPager.setAdapter(null);
            this.viewPager = null;
        }
        PanelState tabPagerAdapter = this.panelState;
        if (tabPagerAdapter != null) {
            // Leaving panelState null makes onViewCreated build a new adapter instead of adding
            // ten more pages to this one.
            this.panelState = null;
        }
        TabLayout tabLayout2 = this.tabLayout;
        if (tabLayout2 != null) {
            // Tabs are removed so the old tab views no longer point at the dropped pager.
            tabLayout2.removeAllTabs();
            this.tabLayout = null;
        }
        TextView textView = this.loadingIndicator;
        if (textView != null) {
            this.loadingIndicator = null;
        }
        // Landscape buttons are unhooked, emptied and dropped. In portrait these fields are null
        // and each block is skipped.
        LinearLayoutCompat linearLayoutCompat = this.editTextButton;
        if (linearLayoutCompat != null) {
            linearLayoutCompat.setOnClickListener(null);
            this.editTextButton.removeAllViews();
            this.editTextButton = null;
        }
        LinearLayoutCompat linearLayoutCompat2 = this.arrowButton;
        if (linearLayoutCompat2 != null) {
            linearLayoutCompat2.setOnClickListener(null);
            this.arrowButton.removeAllViews();
            this.arrowButton = null;
        }
        LinearLayoutCompat linearLayoutCompat3 = this.rotationButton;
        if (linearLayoutCompat3 != null) {
            linearLayoutCompat3.setOnClickListener(null);
            this.rotationButton.removeAllViews();
            this.rotationButton = null;
        }
        LinearLayoutCompat linearLayoutCompat4 = this.ZoomButton;
        if (linearLayoutCompat4 != null) {
            linearLayoutCompat4.setOnClickListener(null);
            this.ZoomButton.removeAllViews();
            this.ZoomButton = null;
        }
        LinearLayoutCompat linearLayoutCompat5 = this.fontButton;
        if (linearLayoutCompat5 != null) {
            linearLayoutCompat5.setOnClickListener(null);
            this.fontButton.removeAllViews();
            this.fontButton = null;
        }
        LinearLayoutCompat linearLayoutCompat6 = this.ColorButton;
        if (linearLayoutCompat6 != null) {
            linearLayoutCompat6.setOnClickListener(null);
            this.ColorButton.removeAllViews();
            this.ColorButton = null;
        }
        LinearLayoutCompat linearLayoutCompat7 = this.ShadowButton;
        if (linearLayoutCompat7 != null) {
            linearLayoutCompat7.setOnClickListener(null);
            this.ShadowButton.removeAllViews();
            this.ShadowButton = null;
        }
        LinearLayoutCompat linearLayoutCompat8 = this.alignmentButton;
        if (linearLayoutCompat8 != null) {
            linearLayoutCompat8.setOnClickListener(null);
            this.alignmentButton.removeAllViews();
            this.alignmentButton = null;
        }
        LinearLayoutCompat linearLayoutCompat9 = this.opacityButton;
        if (linearLayoutCompat9 != null) {
            linearLayoutCompat9.setOnClickListener(null);
            this.opacityButton.removeAllViews();
            this.opacityButton = null;
        }
        LinearLayoutCompat linearLayoutCompat10 = this.letterSpacingButton;
        if (linearLayoutCompat10 != null) {
            linearLayoutCompat10.setOnClickListener(null);
            this.letterSpacingButton.removeAllViews();
            this.letterSpacingButton = null;
        }
        LinearLayoutCompat linearLayoutCompat11 = this.lineSpacingButton;
        if (linearLayoutCompat11 != null) {
            linearLayoutCompat11.setOnClickListener(null);
            this.lineSpacingButton.removeAllViews();
            this.lineSpacingButton = null;
        }
        ImageView imageView = this.closeButton;
        if (imageView != null) {
            imageView.setOnClickListener(null);
            this.closeButton = null;
        }
    }

    /**
     * Pager adapter over two parallel lists that must stay the same length, one of page fragments
     * and one of tab titles. It also tracks which page is currently primary so updateArguments can
     * refresh it.
     */
    public class PanelState extends PagerAdapterBase {
        public Fragment currentFragment;
        public final ArrayList<Fragment> fragments = new ArrayList<>();
        public final ArrayList<String> titles = new ArrayList<>();

        public PanelState(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Parcelable saveState() {
            // Returns null, so this adapter contributes no saved state for the pager to restore.
            return null;
        }

        @Override
        public Fragment getItem(int i) {
            // An index outside 0..size-1 throws IndexOutOfBoundsException.
            return (Fragment) this.fragments.get(i);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int i) {
            return (CharSequence) this.titles.get(i);
        }

        /**
         * Records the page shown so updateArguments can refresh it.
         */
        @Override
        public void setPrimaryItem(ViewGroup viewGroup, int i, Object obj) {
            Fragment fragment = this.currentFragment;
            // Assigns only when a different page becomes primary, then always delegates to the
            // base adapter.
            if (fragment != obj) {
                this.currentFragment = (Fragment) obj;
            }
            super.setPrimaryItem(viewGroup, i, obj);
        }
    }
}
