/*
 * Builds a bottom sheet dialog entirely in code. It holds a title, a ListView of the strings and,
 * when showCancel is set, a cancel line, all in a vertical layout padded by 16 dp. Every choice
 * goes to listener through onDialogClick, and the sheet is then dismissed; the listener is
 * optional. Create the sheet with newInstance, set listener, then show the dialog that
 * createDialog returns.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

/**
 * A bottom sheet with a title and a list of options; the tapped option's index (and text) goes to
 * listener, then the sheet closes.
 */
public class ListBottomSheet {
    /**
     * Both the list adapter and the click handler read this same list object.
     */
    public ArrayList<String> items;
    public String title;
    public boolean showCancel;
    public SaveDialogListener listener;

    public static ListBottomSheet newInstance(ArrayList<String> items, String title, boolean showCancel) {
        ListBottomSheet sheet = new ListBottomSheet();
        sheet.items = items;
        sheet.title = title;
        sheet.showCancel = showCancel;
        return sheet;
    }

    public Dialog createDialog(Context context) {
        final BottomSheetDialog dialog = new BottomSheetDialog(context);
        // 16 dp in pixels: on a density 2.0 screen the padding is 32 px, and the title's bottom
        // gap is half that, 16 px.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(0, padding, 0, padding);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(18);
        titleView.setPadding(padding, 0, padding, padding / 2);
        root.addView(titleView);
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // position is the row's index in items, so the text passed along is always the
                    // tapped row's.
                    listener.onDialogClick(dialog, position, items.get(position));
                }
                // Dismissed after the listener returns, and also when no listener is set.
                dialog.dismiss();
            }
        });
        root.addView(listView);
        if (showCancel) {
            TextView cancel = new TextView(context);
            cancel.setText(android.R.string.cancel);
            cancel.setPadding(padding, padding, padding, 0);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Cancel is told apart from a row by DialogInterface.BUTTON_NEGATIVE (-2)
                        // as the index and null as the text; rows never have a negative index.
                        listener.onDialogClick(dialog, DialogInterface.BUTTON_NEGATIVE, null);
                    }
                    dialog.dismiss();
                }
            });
            root.addView(cancel);
        }
        dialog.setContentView(root);
        return dialog;
    }
}
