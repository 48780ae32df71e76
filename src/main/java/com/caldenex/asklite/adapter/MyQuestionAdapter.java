/*
 * Backs a list view of the user's questions. Each row shows a title, a creation date, a new-answer
 * badge and a status icon, all read by position from a QuestionList, plus a checkbox that appears
 * only in selection mode. setDataSource must run before the list asks for counts or rows, because
 * every data call reads that list. Checked flags are kept in the adapter rather than in the rows,
 * so each recycled row is reset from checkedStates in getView.
 */
package com.caldenex.asklite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldenex.asklite.data.QuestionList;
import com.caldenex.asklite.model.PageState;

import java.util.Arrays;

public final class MyQuestionAdapter extends BaseAdapter {
    private QuestionList questions;
    private boolean selectionMode;
    /**
     * One flag per row. It is created by setSelectionMode(true) and stays null until then. It
     * keeps its size even if the list length changes later.
     */
    private boolean[] checkedStates;
    private Context context;

    /**
     * Row view that is inflated once and then rebound in place whenever the list recycles it.
     */
    public class MyQuestionCell extends LinearLayout {
        private TextView titleView;
        private TextView dateView;
        private ImageView statusIcon;
        private TextView newBadge;
        private CheckBox checkBox;

        public MyQuestionCell(Context context1, String title, String date, boolean badgeVisible, long status) {
            super(context1);
            LayoutInflater layoutInflater = (LayoutInflater) context1.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflates the row layout into this LinearLayout itself, since attach is true, so the
            // views found below are children of the cell.
            View view = layoutInflater.inflate(0x7f03000d, (ViewGroup) getRootView(), true);
            titleView = (TextView) view.findViewById(0x7f0a005d);
            titleView.setText(title);
            dateView = (TextView) view.findViewById(0x7f0a005e);
            dateView.setText(date);
            statusIcon = (ImageView) view.findViewById(0x7f0a005c);
            setStatus(status);
            newBadge = (TextView) view.findViewById(0x7f0a0006);
            if (badgeVisible) {
                newBadge.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the badge's space, so rows with and without a badge share one
                // layout.
                newBadge.setVisibility(View.INVISIBLE);
            }
            checkBox = (CheckBox) view.findViewById(0x7f0a005b);
        }

        /**
         * Statuses 0 and 3 show an icon; any other value hides it, also in a reused cell.
         */
        public final void setStatus(long status) {
            if (status == 0L) {
                statusIcon.setVisibility(View.VISIBLE);
                statusIcon.setImageResource(0x7f02003d);
            } else if (status == 1L) {
                statusIcon.setVisibility(View.INVISIBLE);
            } else if (status == 3L) {
                statusIcon.setVisibility(View.VISIBLE);
                statusIcon.setImageResource(0x7f02004a);
            } else {
                statusIcon.setVisibility(View.INVISIBLE);
            }
        }

        public final void setTitle(String title) {
            titleView.setText(title);
        }

        public final void setBadgeVisible(boolean visible) {
            if (visible) {
                newBadge.setVisibility(View.VISIBLE);
            } else {
                newBadge.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * Flips the box and returns the new state. The adapter's checkedStates is not touched
         * here, so the result must be recorded with setItemChecked to survive row reuse.
         */
        public final boolean toggleChecked() {
            checkBox.toggle();
            return checkBox.isChecked();
        }

        public final void setDate(String date) {
            dateView.setText(date);
        }

        public final void setChecked(boolean checked) {
            checkBox.setChecked(checked);
        }

        public final void setCheckBoxVisible(boolean visible) {
            if (visible) {
                checkBox.setVisibility(View.VISIBLE);
            } else {
                // Unlike the badge, the checkbox uses GONE, so it frees its space outside
                // selection mode.
                checkBox.setVisibility(View.GONE);
            }
        }
    }

    public MyQuestionAdapter(Context c) {
        context = c;
    }

    public final void setItemChecked(int position, boolean checked) {
        // Positions outside the array are ignored; for example, position 5 with 5 flags changes
        // nothing.
        if (position >= 0 && position < checkedStates.length) {
            checkedStates[position] = checked;
        }
    }

    public final void setDataSource(QuestionList datasrc) {
        questions = datasrc;
    }

    public final void setSelectionMode(boolean enabled) {
        selectionMode = enabled;
        if (selectionMode) {
            // Entering selection mode always starts with nothing checked. Leaving it keeps the old
            // array, which is replaced the next time selection mode is entered.
            checkedStates = new boolean[questions.getCount()];
            Arrays.fill(checkedStates, false);
        }
    }

    public final int getCount() {
        return questions.getCount();
    }

    public final Object getItem(int position) {
        // The position itself serves as the item; rows get their data through the QuestionList
        // instead.
        return position;
    }

    /**
     * The row id is the question's own id, read from the same list getCount uses. Out of range
     * gives 0.
     */
    public final long getItemId(int position) {
        QuestionList questionlist = questions;
        if (position >= 0 && position < questionlist.localQuestions.size()) {
            PageState state = (PageState) questionlist.localQuestions.get(position);
            return state.getQuestionId();
        }
        return 0L;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        MyQuestionCell cell;
        // A null convertView means a new row is built. Otherwise the recycled cell has every field
        // rebound, so none keeps another question's value.
        if (convertView == null) {
            cell = new MyQuestionCell(context, questions.getTitle(position), questions.getCreateTime(position), questions.hasNew(position), questions.getStatus(position));
        } else {
            cell = (MyQuestionCell) convertView;
            cell.setTitle(questions.getTitle(position));
            cell.setDate(questions.getCreateTime(position));
            cell.setBadgeVisible(questions.hasNew(position));
            cell.setStatus(questions.getStatus(position));
        }
        if (selectionMode) {
            cell.setCheckBoxVisible(true);
            boolean checked = false;
            // Rows beyond the array's end, such as ones added after selection mode began, are
            // shown unchecked.
            if (position >= 0 && position < checkedStates.length) {
                checked = checkedStates[position];
            }
            cell.setChecked(checked);
        } else {
            cell.setCheckBoxVisible(false);
        }
        return cell;
    }
}
