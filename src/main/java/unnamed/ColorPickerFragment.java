/*
 * Shows a list of colours for a text sticker and keeps the list's marked colour in step with the
 * editor. onCreateView finds the list and the buttons. onViewCreated then wires the clicks, builds
 * a ColorPickerAdapter that reports back through a ListenerBridge around this fragment, marks
 * AppConstants.DEFAULT_COLOR, and lays the list out as a row in portrait or a column otherwise.
 * Later, updateFromBundle marks the sticker's colour and refreshAdapter returns to the default.
 * onDestroyView drops the views and the adapter, so both of those methods check the adapter for
 * null first.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gifmaker.videobanner.animated.R;

public class ColorPickerFragment extends BaseFragment2 implements View.OnClickListener {

    public RecyclerView recyclerView;
    /**
     * cancelButton is only looked up outside portrait, so it stays null in portrait.
     */
    public ImageView cancelButton, colorPickerButton;
    /**
     * Set from the inherited baseActivity in onAttach; onViewCreated needs it for colours and for
     * the layout manager.
     */
    public Activity activity;
    /**
     * Set from outside; onClick casts it to EditorFragment, and onDestroy and onDetach clear it.
     */
    public EditListener listener;
    public ColorPickerAdapter adapter;

    /** The text sticker being coloured, as last sent by the editor ("text_sticker"). */
    public StickerMatrix textJson;

    /**
     * Takes the text sticker from the editor's bundle and marks its colour in the list; a
     * sticker without a readable colour leaves the selection as it is.
     */
    public void updateFromBundle(Bundle bundle) {
        if (bundle != null) {
            this.textJson = (StickerMatrix) bundle.getSerializable("text_sticker");
        }
        // The null and empty checks keep parseColor from seeing a missing value; for example,
        // "#FF0000" becomes 0xFFFF0000 and that entry is marked.
        if (this.adapter != null && this.textJson != null && this.textJson.getColor() != null && !this.textJson.getColor().isEmpty()) {
            try {
                this.adapter.selectColor(android.graphics.Color.parseColor(this.textJson.getColor()));
                this.adapter.notifyDataSetChanged();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Moves the mark back to AppConstants.DEFAULT_COLOR, dropping any sticker colour; it runs each
     * time the fragment becomes visible, and any Throwable is only printed.
     */
    public void refreshAdapter() {
        try {
            if (this.adapter != null) {
                this.adapter.selectColor(AppConstants.DEFAULT_COLOR);
                this.adapter.notifyDataSetChanged();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The attached context is not stored; baseActivity from BaseFragment2 is used instead and
        // must already be set here.
        this.activity = baseActivity;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only two ids act: btnCancel leaves the screen and btnColorPicker asks the editor for its
        // picker with 1.
        if (id != R.id.btnCancel) {
            // The listener must be an EditorFragment here, or the cast throws outside any catch.
            if (id == R.id.btnColorPicker && this.listener != null) {
                ((EditorFragment) this.listener).openBackgroundPicker(1);
                return;
            }
            return;
        }
        try {
            FragmentManager fragmentManager = getFragmentManager();
            // With no parent manager or an empty back stack, nothing is popped.
            if (fragmentManager == null || fragmentManager.getBackStackEntryCount() <= 0) {
                getChildFragmentManager().getBackStackEntryCount();
            } else {
                // popBackStack is queued, so this fragment is still attached when onClick returns.
                fragmentManager.popBackStack();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.getString("color");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.background_color_fragment, viewGroup, false);
        this.recyclerView = (RecyclerView) inflate.findViewById(R.id.listAllFont);
        this.colorPickerButton = (ImageView) inflate.findViewById(R.id.btnColorPicker);
        // Orientation 1 is Configuration.ORIENTATION_PORTRAIT; the cancel button is only found in
        // the other orientations.
        if (getResources().getConfiguration().orientation != 1) {
            this.cancelButton = (ImageView) inflate.findViewById(R.id.btnCancel);
        }
        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.listener != null) {
            this.listener = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the adapter and click listeners drops the links from the old views back to this
        // fragment; every view field stays null until the next onCreateView.
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            this.recyclerView = null;
        }
        ImageView imageView = this.colorPickerButton;
        if (imageView != null) {
            imageView.setOnClickListener(null);
            this.colorPickerButton = null;
        }
        ImageView imageView2 = this.cancelButton;
        if (imageView2 != null) {
            imageView2.setOnClickListener(null);
            this.cancelButton = null;
        }
        if (this.adapter != null) {
            this.adapter = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (this.listener != null) {
            this.listener = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Must use the same test as onCreateView, because in portrait cancelButton is null and
        // this call would throw.
        if (getResources().getConfiguration().orientation != 1) {
            this.cancelButton.setOnClickListener(this);
        }
        this.colorPickerButton.setOnClickListener(this);
        // The adapter gets the activity, a ListenerBridge around this fragment, and two colour
        // ints resolved from transparent and R.color.color_dark.
        this.adapter = new ColorPickerAdapter(this.activity, new ListenerBridge(this), ContextCompat.getColor(this.activity, android.R.color.transparent), ContextCompat.getColor(this.activity, R.color.color_dark));
        this.adapter.selectColor(AppConstants.DEFAULT_COLOR);
        this.adapter.selectColor(AppConstants.DEFAULT_COLOR);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.activity);
        // The colours form a row in portrait and a column otherwise.
        if (this.activity.getResources().getConfiguration().orientation == 1) {
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        } else {
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        }
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.recyclerView.setAdapter(this.adapter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            refreshAdapter();
        }
    }
}
