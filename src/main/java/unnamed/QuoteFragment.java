/*
 * Shows sample quotes loaded from the bundled quote.json asset, which Gson parses into a flat
 * quote list, a list of categories with quotes, or both. The flat list fills one RecyclerView and
 * the categories fill an expandable one. When both are present, the category view is the one left
 * visible. Tapping a category quote puts it in the result intent under selected_quote with
 * RESULT_OK and finishes the activity; flat-list taps go to a QuoteClickListener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gifmaker.videobanner.animated.R;
import com.google.gson.Gson;
import com.ui.template.ExpandableRecyclerView;

import java.util.ArrayList;

public class QuoteFragment extends BaseFragment4 {

    /**
     * Intent extra key under which the chosen quote is returned to the caller.
     */
    public static final String EXTRA_SELECTED_QUOTE = "selected_quote";
    private RecyclerView listQuoteBtCat;
    private RecyclerView listQuote;
    /**
     * Both lists back the adapters below, which read them directly; they are cleared and refilled
     * in onViewCreated, so a recreated view does not duplicate entries.
     */
    public ArrayList<String> quoteList = new ArrayList();
    public ArrayList<QuoteCategory> quoteByCatList = new ArrayList();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle( "Sample Wishes");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_template_list, parent, false);
        // The view references are kept so onViewCreated can attach layout managers and adapters.
        listQuoteBtCat = (RecyclerView) view.findViewById(R.id.listQuoteBtCat);
        listQuote = (RecyclerView) view.findViewById(R.id.listQuote);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listQuoteBtCat.setLayoutManager(new LinearLayoutManager(getLifecycleActivity()));
        listQuote.setLayoutManager(new LinearLayoutManager(getLifecycleActivity()));

        String quoteJson = BitmapUtils.loadJsonFromAssets(getLifecycleActivity(), "quote.json");
        Gson gson = new Gson();
        // Gson maps the asset into QuoteData; a missing quote list or category list leaves that
        // view untouched.
        QuoteData quoteData = gson.fromJson(quoteJson, QuoteData.class);
        // The flat list is shown only when the data has it, and its visibility is set before the
        // category check, so categories win when both exist.
        if (quoteData!=null && quoteData.getQuoteList()!=null){
            listQuoteBtCat.setVisibility(View.GONE);
            listQuote.setVisibility(View.VISIBLE);
            quoteList.clear();
            quoteList.addAll(quoteData.getQuoteList());
            if ("quoteList:"+quoteList!=null) {
                quoteList.toString();
            }

            // The adapter ignores its context argument and reads quoteList from the enclosing
            // fragment.
            QuoteListAdapter adapter = new QuoteListAdapter(getLifecycleActivity());
            listQuote.setAdapter(adapter);
        }
        if (("quoteByCatList:"+quoteByCatList)!=null) {
            quoteByCatList.toString();
        }
        if (quoteData!=null && quoteData.getQuoteByCatList()!=null) {
            listQuoteBtCat.setVisibility(View.VISIBLE);
            listQuote.setVisibility(View.GONE);
            quoteByCatList.clear();
            quoteByCatList.addAll(quoteData.getQuoteByCatList());
            QuoteCategoryAdapter adapter = new QuoteCategoryAdapter();
            listQuoteBtCat.setAdapter(adapter);
            // Child clicks come from each bound child view's ChildClickListener, which reports the
            // group and child positions used to look up the quote.
            adapter.childClickListener = new ExpandableRecyclerView.OnChildClickListener() {
                @Override
                public void onChildClick(int groupPosition, int childPosition) {
                    // As a tap in the flat list (QuoteClickListener): the quote goes back and the
                    // screen closes.
                    Intent data = new Intent();
                    data.putExtra(EXTRA_SELECTED_QUOTE, quoteByCatList.get(groupPosition).getQuote_list().get(childPosition));
                    getLifecycleActivity().setResult(Activity.RESULT_OK, data);
                    getLifecycleActivity().finish();
                }
            };
        }
    }

    /**
     * Expandable adapter over quoteByCatList: each category is a group and its quotes are the
     * children.
     */
    public class QuoteCategoryAdapter extends ExpandableRecyclerView.ExpandableAdapter {

        @Override
        public int getChildCount(int groupPosition) {
            // Assumes each category has a non-null quote list.
            return quoteByCatList.get(groupPosition).getQuote_list().size();
        }

        @Override
        public int getGroupCount() {
            return quoteByCatList.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
            View v = LogUtils.inflate(parent,R.layout.template_expandable_child_item,parent,false);
            return new CategoryChildHolder(v);
        }

        @Override
        public RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup parent) {
            return new ExpandableRecyclerView.GroupViewHolder(parent.getContext());
        }

        @Override
        public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition) {
            CategoryChildHolder childItemHolder = (CategoryChildHolder) holder;
            // A new click listener is made on each bind so the positions it carries match the row
            // now shown in the recycled view.
            childItemHolder.itemView.setOnClickListener(new ExpandableRecyclerView.ExpandableAdapter.ChildClickListener(this, groupPosition, childPosition));
            childItemHolder.quoteText.setText(quoteByCatList.get(groupPosition).getQuote_list().get(childPosition));
        }

        @Override
        public void onBindGroupViewHolder(RecyclerView.ViewHolder holder, int groupPosition) {
            ExpandableRecyclerView.GroupViewHolder headerHolder = (ExpandableRecyclerView.GroupViewHolder) holder;
            // Calls the base bind first, then sets the category name as the header title.
            super.onBindGroupViewHolder(headerHolder, groupPosition);
            headerHolder.titleText.setText(quoteByCatList.get(groupPosition).getQuot_category());
        }

        @Override
        public int getChildItemViewType(int viewType, int list2_Pos) {
            // Every child uses the same view type, whatever its group or position.
            return 1;
        }

        public class CategoryChildHolder extends RecyclerView.ViewHolder {
            public TextView quoteText;

            public CategoryChildHolder(View v) {
                super(v);
                quoteText =  v.findViewById(R.id.txtQuote);
            }
        }
    }

    public class QuoteListAdapter extends RecyclerView.Adapter {
        public QuoteListAdapter(Context context) {
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LogUtils.inflate(parent,R.layout.template_expandable_child_item,parent,false);
            return new QuoteItemHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int list1_position) {
            QuoteItemHolder itemHolder2 = (QuoteItemHolder) holder;
            String data = quoteList.get(list1_position);
            itemHolder2.quoteText.setText(data);
            // The quote text itself is handed to the click listener, not the position.
            itemHolder2.itemView.setOnClickListener(new QuoteClickListener(this, data));
        }

        @Override
        public int getItemCount() {
            return quoteList.size();
        }

        public class QuoteItemHolder extends RecyclerView.ViewHolder {
            public TextView quoteText;

            public QuoteItemHolder(View v) {
                super(v);
                quoteText =  v.findViewById(R.id.txtQuote);
            }
        }
    }
}
