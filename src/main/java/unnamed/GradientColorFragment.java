/*
 * Shows a horizontal strip of two-color gradients loaded from a bundled JSON asset, and keeps its
 * highlight in step with the shared GradientSelection.selectedGradient. onViewCreated builds the
 * list with a leading null entry, records its size as presetCount and attaches the adapter.
 * syncSelectedGradient then either highlights a matching entry or puts the selection at index 1 as
 * a custom entry. The pro flag is read again from ShapeCropManager on resume and forces a rebind
 * when it has changed. Later lifecycle callbacks drop the list, context and adapter references.
 */
package unnamed;

import com.gifmaker.videobanner.animated.R;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GradientColorFragment extends Fragment {
    public static final String TAG = GradientColorFragment.class.getName();

    public ArrayList<ColorSource> gradients = new ArrayList<>();
    public GradientAdapter adapter = null;

    public RecyclerView recyclerView;
    public GradientSelectListener listener;
    /**
     * Size of the loaded list including the leading null; an entry beyond this count is the custom
     * selection at index 1.
     */
    public int presetCount;
    public Context context;
    public boolean isPro;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the current flag so onResume can detect a change.
        isPro = ShapeCropManager.getInstance().showGrid;
        if (gradients == null) {
            gradients = new ArrayList<>();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ob_cs_fragment_background, container, false);
        recyclerView = view.findViewById(R.id.listAllColor);
        return view;
    }

    @Override
    public void onViewCreated(View itemView, Bundle savedInstanceState) {
        super.onViewCreated(itemView, savedInstanceState);
        try {
            // Depends on onAttach having set context. If parsing fails partway, the list is left
            // partly filled and presetCount is not updated on this pass.
            JSONObject obj = new JSONObject(BitmapUtils.readAssetText(context, "obColorPickerGradientColors.json"));
            if (gradients != null) {
                JSONArray jsonArray = obj.getJSONArray("gradient_colors");

                gradients.clear();
                // Index 0 is a null entry ahead of the presets, which makes index 1 the slot for a
                // custom selection.
                gradients.add(null);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    JSONArray colors = jsonObject.getJSONArray("colors");
                    // Only the first two colors of each entry are used, each passed through
                    // normalizeHex before parsing.
                    int color1 = Color.parseColor(PermissionUtil.normalizeHex(colors.get(0).toString()));
                    int color2 = Color.parseColor(PermissionUtil.normalizeHex(colors.get(1).toString()));
                    int gradientType = jsonObject.getInt("gradientType");
                    Integer gradientRadius = TimeoutConstants.timeoutMillis;
                    // The first ten entries, i from 0 through 9, are marked free.
                    boolean isFree = i <= 9;
                    ColorSource newGradientColor = new ColorSource();
                    newGradientColor.setColorArray(new int[]{color1, color2});
                    newGradientColor.setGradientType(gradientType);
                    // Every preset gets a fixed radius of 30, whatever the JSON holds.
                    newGradientColor.setGradientRadius(30f);

                    newGradientColor.setIsFree(isFree ? 1 : 0);
                    gradients.add(newGradientColor);
                }

                // The leading null is counted, so 12 JSON entries give a presetCount of 13.
                presetCount = gradients.size();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            adapter = new GradientAdapter(context, gradients, listener);
            recyclerView.setAdapter(adapter);
            syncSelectedGradient();
        }
    }

    @Override
    public void onAttach(Context inputContext) {
        super.onAttach(inputContext);
        this.context = inputContext;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (gradients != null) {
            gradients.clear();
            // With the list set to null, syncSelectedGradient returns early until onCreate builds
            // a new list.
            gradients = null;
        }

        if (context != null) {
            context = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView = null;
        }

        if (adapter != null) {
            adapter = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (gradients != null) {
            gradients.clear();
            gradients = null;
        }

        if (context != null) {
            context = null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        if (visible) {
            // Syncs when the page becomes visible, because the shared selection may have changed
            // while it was hidden.
            syncSelectedGradient();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isPro != ShapeCropManager.getInstance().showGrid) {
            isPro = ShapeCropManager.getInstance().showGrid;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void syncSelectedGradient() {
        if (gradients == null || adapter == null || recyclerView == null) {
            return;
        }

        // A selection with fewer than two colors counts as none: any custom entry at index 1 is
        // removed and the highlight is cleared.
        if (GradientSelection.selectedGradient == null ||
                GradientSelection.selectedGradient.getColorArray() == null ||
                GradientSelection.selectedGradient.getColorArray().length <= 1) {
            if (gradients.size() > presetCount) {
                gradients.remove(1);
            }

            recyclerView.scrollToPosition(0);
            adapter.selected = null;
            adapter.selectedPosition = RecyclerView.NO_POSITION;
            adapter.notifyDataSetChanged();
            return;
        }

        boolean matched = false;

        int i = 0;
        gradients.size();
        while (true) {
            if (i >= gradients.size()) {
                break;
            } else if (adapter.matches(GradientSelection.selectedGradient, gradients.get(i))) {
                adapter.selected = GradientSelection.selectedGradient;
                adapter.selectedPosition = i;
                recyclerView.scrollToPosition(i);
                adapter.notifyDataSetChanged();
                matched = true;
                break;
            }
            i++;
        }

        // A selection not among the presets is shown at position 1, replacing an earlier custom one
        if (!matched) {
            // Replaces the earlier custom entry in place, so the list grows by at most one beyond
            // presetCount.
            if (gradients.size() > presetCount) {
                gradients.remove(1);
                gradients.add(1, GradientSelection.selectedGradient);
                adapter.selected = GradientSelection.selectedGradient;
                adapter.selectedPosition = 1;
                recyclerView.scrollToPosition(1);
                adapter.notifyDataSetChanged();
            } else if (gradients.size() == presetCount) {
                // Adds the first custom entry right after the leading null.
                gradients.add(1, GradientSelection.selectedGradient);
                adapter.selected = GradientSelection.selectedGradient;
                adapter.selectedPosition = 1;
                recyclerView.scrollToPosition(1);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
