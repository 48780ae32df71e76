/*
 * Builds the subject tree from cached content when constructed. Each top-level JSON object becomes
 * a Subject, and each object under its content key becomes a SubjectItem. Keys are sorted as
 * strings at both levels, so list order follows the key text rather than the JSON order. Any parse
 * error stops the build and keeps the subjects added so far; null cached content leaves the list
 * empty.
 */
package com.caldenex.asklite.data;

import android.util.Log;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class SubjectSource {

	com.caldenex.asklite.net.StaticFileCache cache;
	public List subjects;

	public SubjectSource() {
		cache = new com.caldenex.asklite.net.StaticFileCache();
		subjects = new LinkedList();
		String jsonStringResponse = cache.readContent();
		if (jsonStringResponse != null) {
			Log.d("GetSubjectInfoDatasource json", jsonStringResponse);
			try {
				JSONObject jsonResult = new JSONObject(jsonStringResponse);
				@SuppressWarnings("rawtypes")
				Iterator iter1 = jsonResult.keys();
				List<String> subjectSort = new LinkedList<String>();
				while (iter1.hasNext())
					subjectSort.add((String) iter1.next());
				// This is a string sort, so key 10 comes before key 2.
				Collections.sort(subjectSort);

				for (int i = 0; i < subjectSort.size(); i++) {
					String subjectType = subjectSort.get(i);
					// Top-level values that are not objects are skipped.
					if (jsonResult.get(subjectType) instanceof JSONObject) {
						JSONObject subjectJson = jsonResult.optJSONObject(subjectType);
						String subjectName = subjectJson.optString("name");
						long subjectId = subjectJson.optLong("id");
						Subject subject = new Subject(this);
						subject.setId(subjectId);
						subject.setName(subjectName);

						// optJSONObject gives null when content is missing or is not an object,
						// and such a subject is never added.
						JSONObject itemJson = subjectJson.optJSONObject("content");
						if (itemJson != null) {
							@SuppressWarnings("unchecked")
							Iterator<String> iter2 = itemJson.keys();
							List<String> subjectItemSort = new LinkedList<String>();
							while (iter2.hasNext())
								subjectItemSort.add(iter2.next());

							Collections.sort(subjectItemSort);

							for (int j = 0; j < subjectItemSort.size(); j++) {
								String subjectItemType = (String) subjectItemSort.get(j);
								if (itemJson.get(subjectItemType) instanceof JSONObject) {
									JSONObject subjectItemJson = itemJson.optJSONObject(subjectItemType);
									String subjectItemName = subjectItemJson.optString("name");
									long subjectItemId = subjectItemJson.optLong("id");
									// Each item is given the subject's parent, which is this
									// source.
									com.caldenex.asklite.data.SubjectItem subjectItem = new SubjectItem(subject.parent);
									subjectItem.setName(subjectItemName);
									subjectItem.setId(subjectItemId);
									subject.items.add(subjectItem);
								}
							}
							// A subject with a content object is added even when none of its
							// entries were objects, which leaves it with no items.
							subjects.add(subject);

						}
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

	}
}
