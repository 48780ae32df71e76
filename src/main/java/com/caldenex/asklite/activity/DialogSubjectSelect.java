/*
 * Builds a two-level list from SubjectSource when created and records the ids and name of the
 * subject picked. Group and child rows are built in source order, so adapter positions index
 * source.subjects and each subject's items directly; onChildClick relies on that to map a tap back
 * to the model. The selected fields hold a real pick only once selectionPending is false.
 */
package com.caldenex.asklite.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;

import com.caldenex.asklite.R;
import com.caldenex.asklite.data.Subject;
import com.caldenex.asklite.data.SubjectItem;
import com.caldenex.asklite.data.SubjectSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The department and subject picker of the ask screen, over SubjectSource: departments are the
 * groups and their subjects the children. Picking a subject records it and closes the dialog.
 */
public class DialogSubjectSelect extends Dialog implements ExpandableListView.OnChildClickListener {
	/**
	 * Stays true until a subject is picked, so closing the dialog otherwise keeps the form as it was.
	 */
	boolean selectionPending = true;
	long selectedGroupId;
	long selectedItemId;
	String selectedItemName;
	SubjectSource source;

	public DialogSubjectSelect(Context context) {
		super(context);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.ask_subject);
		setContentView(R.layout.dialog_subject_select);
		// A new source is made each time the dialog is created, so source holds exactly the lists
		// the rows came from.
		source = new SubjectSource();
		List groups = new ArrayList();
		List children = new ArrayList();
		for (int i = 0; i < source.subjects.size(); i++) {
			Subject subject = (Subject) source.subjects.get(i);
			groups.add(nameRow(subject.getName()));
			List items = new ArrayList();
			for (int j = 0; j < subject.items.size(); j++)
				items.add(nameRow(((SubjectItem) subject.items.get(j)).getName()));
			children.add(items);
		}
		ExpandableListView listView = (ExpandableListView) findViewById(R.id.subjectList);
		listView.setAdapter(new SimpleExpandableListAdapter(getContext(),
				groups, android.R.layout.simple_expandable_list_item_1, new String[] { "name" }, new int[] { android.R.id.text1 },
				children, android.R.layout.simple_list_item_1, new String[] { "name" }, new int[] { android.R.id.text1 }));
		listView.setOnChildClickListener(this);
	}

	/**
	 * Each name gets its own row map under the key "name", which the adapter maps to text1 at both
	 * levels.
	 */
	private static Map nameRow(String name) {
		Map row = new HashMap();
		row.put("name", name);
		return row;
	}

	public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
		Subject subject = (Subject) source.subjects.get(groupPosition);
		SubjectItem item = (SubjectItem) subject.items.get(childPosition);
		// The group id and item id come from the model, not from the list positions.
		selectedGroupId = subject.getId();
		selectedItemId = item.getId();
		selectedItemName = item.getName();
		// Cleared before dismiss, so a dismiss listener already sees the pick.
		selectionPending = false;
		dismiss();
		// Returning true marks the click as handled.
		return true;
	}
}
