/*
 * Fragment with three tool buttons and a horizontal colour palette. Tool clicks send a code to
 * GradientSelectListener.onToolRequested, and palette taps send the colour to setColorBackground.
 * syncSelectedColor marks the static GradientSelection.selectedColor in the palette after the view
 * is built, after each tool click and whenever the tab becomes visible. The host sets the listener
 * field; while it is null, button clicks are ignored.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gifmaker.videobanner.animated.R;

/**
 * Colour tab of the shape-crop background sheet: "none", the eyedropper, the colour dialog and a
 * palette of solid colours. The choice goes to the host through GradientSelectListener.
 */
public class SolidColorFragment extends Fragment implements View.OnClickListener, ColorPickerAdapter.OnColorSelectedListener {
    public static final String TAG = SolidColorFragment.class.getName();
    /** onToolRequested codes of the host. */
    private static final int TOOL_CLEAR = -3;
    private static final int TOOL_EYEDROPPER = 1;
    private static final int TOOL_COLOR_DIALOG = 2;

    /**
     * Set by the host; while it is null, both button clicks and palette taps are ignored.
     */
    public GradientSelectListener listener;
    public RecyclerView recyclerView;
    public ColorPickerAdapter adapter;
    public Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so onViewCreated can build the adapter and layout manager; cleared in onDetach.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ob_cs_fragment_solid_color, container, false);
        recyclerView = view.findViewById(R.id.listAllColor);
        view.findViewById(R.id.btnNoColor).setOnClickListener(this);
        view.findViewById(R.id.btnColorPicker).setOnClickListener(this);
        view.findViewById(R.id.btnCustomColor).setOnClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new adapter is built for each view, since onDestroyView drops the old one.
        adapter = new ColorPickerAdapter(context, this,
                ContextCompat.getColor(context, android.R.color.transparent),
                ContextCompat.getColor(context, R.color.color_dark));
        // Horizontal and not reversed, so the palette scrolls sideways from its first colour.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        syncSelectedColor();
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btnNoColor) {
            listener.onToolRequested(TOOL_CLEAR);
        } else if (id == R.id.btnColorPicker) {
            listener.onToolRequested(TOOL_EYEDROPPER);
        } else if (id == R.id.btnCustomColor) {
            listener.onToolRequested(TOOL_COLOR_DIALOG);
        }
        // Runs after every tool request, so the palette mark follows the shared colour as it is at
        // that moment.
        syncSelectedColor();
    }

    @Override
    public void onColorSelected(int color, int position) {
        // Only the colour is forwarded; the position is not used here.
        if (listener != null) {
            listener.setColorBackground(color);
        }
    }

    /** Marks the shared selected colour in the palette (nothing when it is not a palette colour). */
    public void syncSelectedColor() {
        // Before onViewCreated or after onDestroyView there is nothing to mark.
        if (adapter == null || recyclerView == null) {
            return;
        }
        Integer selected = GradientSelection.selectedColor;
        // selectColor returns the index it marked; when no colour is shared, a fixed value is
        // passed in its place.
        int index = selected != null ? adapter.selectColor(selected) : adapter.selectColor(9999);
        // The whole list is refreshed, so both the old mark and the new one redraw.
        adapter.notifyDataSetChanged();
        // A negative index means no palette match, so the list keeps its scroll.
        if (index >= 0) {
            recyclerView.scrollToPosition(index);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible re-syncs, so a colour chosen while this tab was hidden is marked.
        // Before the view exists, the sync returns early.
        if (isVisibleToUser) {
            syncSelectedColor();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (recyclerView != null) {
            // The adapter is detached so the RecyclerView releases its item views, and both
            // references are cleared so nothing of the old view is kept.
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        adapter = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach the context is null; onAttach sets it again before a new view is built.
        context = null;
    }
}
