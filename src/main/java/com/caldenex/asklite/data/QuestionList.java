/*
 * Holds one user's questions and keeps local storage in step with the server. loadFromStorage
 * fills localQuestions, and the position getters read that list, returning empty or zero values
 * for out-of-range positions. fetchFromServer parses the reply into remoteQuestions, and
 * saveChanges then updates, deletes, inserts or re-sends pending deletes against storage.
 * setUserId must be called first, since every storage call is keyed by it.
 */
package com.caldenex.asklite.data;

import com.caldenex.asklite.api.ErrorType;
import com.caldenex.asklite.api.MyQuestionsRequest;
import com.caldenex.asklite.cache.MyQuestionDao;
import com.caldenex.asklite.model.PageState;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Questions for one userId. localQuestions feeds the UI, remoteQuestions holds the last server
 * fetch, and saveChanges reconciles storage between them.
 */
public final class QuestionList {

	public List localQuestions;
	public List history;
	public List remoteQuestions;
	private MyQuestionsRequest request;
	private MyQuestionDao storage;
	private long userId;

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public QuestionList() {
		localQuestions = new LinkedList();
		history = new LinkedList();
		remoteQuestions = new LinkedList();
		request = new MyQuestionsRequest();
		storage = new MyQuestionDao();
	}

	/**
	 * Returns the first entry matching both question id and question type, or null.
	 */
	@SuppressWarnings("rawtypes")
	private static PageState findQuestion(List datasrc,
			long questionId, int type) {
		PageState state;
		for (int i = 0; i < datasrc.size(); i++) {
			state = (PageState) datasrc.get(i);
			// Both fields must match, so the same id under a different type counts as a separate
			// entry.
			if (state.getQuestionId() == questionId
					&& state.getType() == type)
				return state;
		}

		return null;
	}

	public final int getCount() {
		return localQuestions.size();
	}

	public final void clear() {
		localQuestions.clear();
	}

	public final String getTitle(int position) {
		if (position >= 0 && position < localQuestions.size()) {
			PageState state = (PageState) localQuestions
					.get(position);
			return state.getTitle();
		}
		return "";
	}

	public final void setUserId(long value) {
		userId = value;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public final void removeQuestions(Set selectedQuestions) {
		Iterator iter = selectedQuestions.iterator();

		while (iter.hasNext()) {
			PageState selq = (PageState) iter
					.next();
			// Only the first local match is removed for each selected entry. A selected entry with
			// no local match is still processed below.
			for (int i = 0; i < localQuestions.size(); i++)
				if (((PageState) localQuestions.get(i))
						.getQuestionId() == selq.getQuestionId()
						&& ((PageState) localQuestions
								.get(i)).getType() == selq.getType()) {
					localQuestions.remove(i);
					break;
				}

			long questionId = selq.getQuestionId();
			// Only type-1 entries are marked deleted locally and sent to the server for deletion,
			// keyed by question id as qid.
			if (selq.getType() == 1) {
				storage.markDeleted(Long.valueOf(questionId), userId);
				QuestionSubmitTask deltask = new QuestionSubmitTask(this,
						(byte) 0);
				deltask.questionId = String.valueOf(questionId);
				deltask.execute(new String[] { "" });
			}
		}
	}

	public final String getCreateTime(int position) {
		if (position >= 0 && position < localQuestions.size()) {
			PageState state = (PageState) localQuestions
					.get(position);
			return state.getDateTime();
		}
		return "";
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public final boolean loadFromStorage() {
		// Replaces the list object rather than its contents, so a reference to the old list keeps
		// the old data. Always reports success.
		localQuestions = storage.findByUser(userId);
		return true;
	}

	public final boolean fetchFromServer() {
		boolean result = false;
		if (request.execute()) {
			Object data = request.getData();
			JSONObject json;
			JSONArray arr;
			// An empty-string reply counts as an empty list: remote entries are cleared and
			// success is returned.
			if (data.equals("")) {
				remoteQuestions.clear();
				result = true;
				return result;
			}
			if (!data.getClass().equals(JSONObject.class)) {
				request.setError(ErrorType.SERVER_REPLY_FORMAT_ERROR);
				return result;
			}
			json = (JSONObject) data;
			arr = json.optJSONArray("list");
			// A missing list array is a format error. In every error path, remoteQuestions keeps
			// its previous contents, since it is cleared only after these checks.
			if (arr == null) {
				request.setError(ErrorType.SERVER_REPLY_FORMAT_ERROR);
				return result;
			}
			remoteQuestions.clear();
			for (int i = 0; i < arr.length(); i++) {
				JSONObject item = arr.optJSONObject(i);
				if (item != null) {
					long questionId = item.optLong("qid");
					String title = item.optString("title");
					if (title != null)
						title = title.replace("\\'", "");
					String dateTime = item.optString("createtime");
					long status = item.optLong("status");
					// An issee of 0, or a missing issee, marks the question as having something
					// new.
					boolean haveNew = item.optLong("issee") == 0L;
					PageState pagestate = new PageState();
					pagestate.setDateTime(dateTime);
					pagestate.setQuestionId(questionId);
					pagestate.setTitle(title);
					pagestate.setHaveNew(haveNew);
					pagestate.setStatus(status);
					// Every fetched entry gets type 1, so only such local entries can match in
					// saveChanges.
					pagestate.setType(1);
					remoteQuestions.add(pagestate);
				}
			}

			result = true;
		}
		return result;
	}

	public final boolean hasNew(int position) {
		if (position >= 0 && position < localQuestions.size()) {
			PageState state = (PageState) localQuestions
					.get(position);
			return state.hasNew();
		}
		return false;
	}

	public final long getStatus(int position) {
		if (position >= 0 && position < localQuestions.size()) {
			PageState state = (PageState) localQuestions
					.get(position);
			return state.getStatus();
		}
		return 0L;
	}

	/* Syncs the stored questions with the list fetched from the server. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public final void saveChanges() {
		// Compares this user's stored rows with remoteQuestions, so fetchFromServer must have
		// filled that list first. With an empty remote list, every stored row is deleted.
		List localList = storage.findByUserType(userId);
		for (int i = 0; i < localList.size(); i++) {
			PageState localState = (PageState) localList
					.get(i);
			PageState remoteState = findQuestion(
					remoteQuestions, localState.getQuestionId(),
					localState.getType());
			if (remoteState != null) {
				// An entry present on both sides with its delete pending sends the delete request
				// again instead of updating storage.
				if (localState.isDeleted())
					setData(localState);
				else
					storage.updateQuestion(remoteState);
			} else {
				// Stored rows that the server no longer lists are deleted from storage.
				storage.deleteQuestion(String
						.valueOf(localState.getQuestionId()), String
						.valueOf(userId),
						String.valueOf(localState.getType()));
			}
		}

		for (int j = 0; j < remoteQuestions.size(); j++) {
			PageState state = (PageState) remoteQuestions
					.get(j);
			// Server entries with no stored match are inserted under this userId.
			if (findQuestion(localList, state.getQuestionId(),
					state.getType()) == null) {
				storage.insertQuestion(String.valueOf(state.getQuestionId()),
						String.valueOf(userId), state.getTitle(), state
								.getDateTime(), state.hasNew(), state
								.getStatus(), state.getType());
			}
		}

	}

	@SuppressWarnings({ "unused", "rawtypes" })
	private void setData(PageState state) {
		// Starts the same background delete request that removeQuestions uses, for this question's
		// id.
		QuestionSubmitTask task = new QuestionSubmitTask(this, (byte) 0);
		task.questionId = String.valueOf(state.getQuestionId());
		task.execute(new String[] { "" });
		return;
	}

	/**
	 * Returns null for positions outside localQuestions.
	 */
	public final PageState getQuestion(int position) {
		if (position >= 0 && position < localQuestions.size())
			return (PageState) localQuestions
					.get(position);
		return null;
	}

}
