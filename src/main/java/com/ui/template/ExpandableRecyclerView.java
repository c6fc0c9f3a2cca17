/*
 * Builds a two-level list on one flat RecyclerView adapter. Subclasses supply group and child
 * counts, view holders and child binding. The base adapter keeps the open flag of each group and
 * walks the groups on every call, both to count rows and to turn a position into a group and child
 * index. It then sends each row to group or child creation and binding. Tapping a group flips its
 * flag and rebinds the whole list.
 */
package com.ui.template;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Two-level (group / child) lists on a plain RecyclerView: {@link ExpandableAdapter} flattens the
 * groups and the children of expanded groups into adapter positions; tapping a group row expands
 * or collapses it.
 */
public class ExpandableRecyclerView {

    /**
     * Receives taps on child rows. Implementations override onChildClick; the default ignores the
     * tap.
     */
    public interface OnChildClickListener {
        /**
         * Left empty, so a listener that does not override it ignores taps.
         */
        default void onChildClick(int groupPosition, int childPosition) {
        }
    }

    /**
     * Group row: a single bold title with an expand indicator, built in code.
     */
    public static class GroupViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleText;
        public final TextView indicatorText;

        public GroupViewHolder(Context context) {
            this(new LinearLayout(context));
        }

        private GroupViewHolder(LinearLayout row) {
            super(row);
            Context context = row.getContext();
            // 14 dp converted to pixels for the screen density, e.g. 42 px at density 3.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.setPadding(pad, pad, pad, pad);
            titleText = new TextView(context);
            titleText.setTypeface(Typeface.DEFAULT_BOLD);
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.addView(titleText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            indicatorText = new TextView(context);
            indicatorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.addView(indicatorText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public void setExpanded(boolean expanded) {
            // An expanded group shows a minus sign and a collapsed one a plus.
            indicatorText.setText(expanded ? "\u2212" : "+");
        }
    }

    public abstract static class ExpandableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /** View type of group rows; child rows use getChildItemViewType. */
        public static final int TYPE_GROUP = -1;

        /**
         * Keyed by group position, not by group identity, so after groups are inserted or removed
         * the flags stay with the positions. A missing key reads as collapsed.
         */
        public final SparseBooleanArray expandedGroups = new SparseBooleanArray();
        public OnChildClickListener childClickListener;

        public abstract int getGroupCount();

        public abstract int getChildCount(int groupPosition);

        public abstract RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup parent);

        public abstract RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition);

        /**
         * Child types share the view-type space with TYPE_GROUP, so a child type of -1 would be
         * created as a group row.
         */
        public int getChildItemViewType(int groupPosition, int childPosition) {
            return 0;
        }

        public boolean isExpanded(int groupPosition) {
            return expandedGroups.get(groupPosition, false);
        }

        public void toggleGroup(int groupPosition) {
            expandedGroups.put(groupPosition, !isExpanded(groupPosition));
            // A full change is needed because the item count and every later position shift. Every
            // row rebinds, which also gives the group click listeners their current positions.
            notifyDataSetChanged();
        }

        /**
         * Binds the expand state and the tap that toggles it; subclasses set the title after
         * calling this.
         */
        public void onBindGroupViewHolder(RecyclerView.ViewHolder holder, final int groupPosition) {
            // Holders of other types still get the tap to toggle, but no indicator update.
            if (holder instanceof GroupViewHolder) {
                ((GroupViewHolder) holder).setExpanded(isExpanded(groupPosition));
            }
            // The listener captures groupPosition at bind time; the next bind replaces it.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleGroup(groupPosition);
                }
            });
        }

        /**
         * Maps an adapter position to {group, child}; child is -1 for a group row.
         */
        public int[] locate(int position) {
            // Example: A expanded with 2 children, B collapsed with 3, C expanded with 1 gives
            // rows A, A0, A1, B, C, C0. For position 4, the walk passes A (index 0, then 1, plus 2
            // children makes 3) and B (3, then 4), then finds C at index 4, returning {2, -1}.
            int index = 0;
            for (int g = 0; g < getGroupCount(); g++) {
                if (index == position) {
                    return new int[]{g, -1};
                }
                index++;
                if (isExpanded(g)) {
                    int children = getChildCount(g);
                    if (position < index + children) {
                        return new int[]{g, position - index};
                    }
                    index += children;
                }
            }
            // Reached for a negative position or one at or past getItemCount.
            throw new IndexOutOfBoundsException("position " + position);
        }

        @Override
        public int getItemCount() {
            // Recounted on every call by walking all groups, so it always matches the current
            // flags.
            int count = 0;
            for (int g = 0; g < getGroupCount(); g++) {
                count++;
                if (isExpanded(g)) {
                    count += getChildCount(g);
                }
            }
            return count;
        }

        @Override
        public int getItemViewType(int position) {
            int[] loc = locate(position);
            return loc[1] == -1 ? TYPE_GROUP : getChildItemViewType(loc[0], loc[1]);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_GROUP) {
                return onCreateGroupViewHolder(parent);
            }
            return onCreateChildViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int[] loc = locate(position);
            if (loc[1] == -1) {
                onBindGroupViewHolder(holder, loc[0]);
            } else {
                onBindChildViewHolder(holder, loc[0], loc[1]);
            }
        }

        /**
         * Click on a child row, reported to the adapter's childClickListener.
         */
        public static class ChildClickListener implements View.OnClickListener {
            public final ExpandableAdapter adapter;
            public final int groupPosition;
            public final int childPosition;

            public ChildClickListener(ExpandableAdapter adapter, int groupPosition, int childPosition) {
                this.adapter = adapter;
                this.groupPosition = groupPosition;
                this.childPosition = childPosition;
            }

            @Override
            public void onClick(View v) {
                // The adapter's listener is read at click time, so one set after binding is still
                // reached. The adapter never attaches a ChildClickListener itself; a child row
                // reports taps only if its binder sets one.
                if (adapter.childClickListener != null) {
                    adapter.childClickListener.onChildClick(groupPosition, childPosition);
                }
            }
        }
    }
}
