/*
 * Builds a PopupWindow whose rows are TextViews made in code, and lets callers chain setListener,
 * addOnDismissListener and setWidth before showAsDropDown. The labels and the marked row are fixed
 * at construction, so showing a different selection needs a new popup.
 */
package com.valvanex.ccwzs.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvanex.ccwzs.R;

/**
 * The game hall's drop-down list: type 0 lists the four editions "0" to "3" ("2" and "3" share a label),
 * POPUP_SORT the three sort orders. The selected row is marked; a tap hands its position and label to the
 * listener and closes the popup.
 */
public class HallGameSelectPopup {
    public static final int POPUP_SORT = 1;

    public interface OnSelectListener {
        void onSelect(int pos, String value);
    }

    public interface OnDismissListener {
        void onDismiss(HallGameSelectPopup popup);
    }

    private final PopupWindow window;
    private OnSelectListener listener;

    public HallGameSelectPopup(Context context, int type, int selected) {
        // Any type other than POPUP_SORT, not only 0, gets the edition labels.
        String[] labels = type == POPUP_SORT ? context.getResources().getStringArray(R.array.hall_sorts)
                : new String[]{context.getString(R.string.edition_0), context.getString(R.string.edition_1),
                context.getString(R.string.edition_2), context.getString(R.string.edition_2)};
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        rows.setBackgroundColor(Color.WHITE);
        window = new PopupWindow(rows, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        for (int i = 0; i < labels.length; i++) {
            // pos is a per-row final copy of i for the click lambda to capture.
            int pos = i;
            TextView row = new TextView(context);
            row.setText(labels[i]);
            row.setPadding(32, 24, 32, 24);
            // GameHallTest reads this flag to check which row a reopened popup marks.
            row.setSelected(i == selected);
            // A selected index outside the rows' range leaves every row grey.
            row.setTextColor(Color.parseColor(i == selected ? "#ffff802f" : "#666666"));
            row.setOnClickListener(v -> {
                // With no listener set, a tap still dismisses the popup.
                if (listener != null) {
                    listener.onSelect(pos, labels[pos]);
                }
                window.dismiss();
            });
            rows.addView(row);
        }
    }

    public HallGameSelectPopup setListener(OnSelectListener listener) {
        this.listener = listener;
        return this;
    }

    public HallGameSelectPopup addOnDismissListener(OnDismissListener listener) {
        // PopupWindow keeps a single dismiss listener, so each call replaces the last one; it runs
        // on every dismissal, whether from a row tap or otherwise.
        window.setOnDismissListener(() -> listener.onDismiss(this));
        return this;
    }

    public HallGameSelectPopup setWidth(int width) {
        window.setWidth(width);
        return this;
    }

    public void showAsDropDown(View anchor) {
        window.showAsDropDown(anchor);
    }
}
