/*
 * Background task that sends one delete request for the question id in questionId, which the
 * caller must assign before execute. The request is created together with the task, and an
 * AsyncTask runs only once, so each instance sends at most one request. The reply is not read
 * afterward.
 */
package com.caldenex.asklite.data;

import android.os.AsyncTask;

import com.caldenex.asklite.api.DeleteQuestionRequest;

final class QuestionSubmitTask extends AsyncTask {
    final com.caldenex.asklite.data.QuestionList parent;
    private DeleteQuestionRequest request;
    public String questionId;

    protected final Object doInBackground(Object... params) {
        request.addParam("qid", questionId);
        request.execute();
        return null;
    }

    protected final void onPostExecute(Object result) {
    }

    protected final void onPreExecute() {
    }

    protected final void onProgressUpdate(Object values[]) {
    }

    private QuestionSubmitTask(com.caldenex.asklite.data.QuestionList parent1) {
        request = new DeleteQuestionRequest();
        parent = parent1;
    }

    QuestionSubmitTask(com.caldenex.asklite.data.QuestionList parent1, byte b) {
        this(parent1);
    }
}
