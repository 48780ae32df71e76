/*
 * Runs a paged keyword search and keeps the questions of the current page as PageState items. load
 * passes the query and the current page number to the inherited search. It then replaces items
 * with the list from a JSONObject reply, and takes total and pageNum from that reply. The index
 * getters read from items and return a default when the index is out of range.
 */
package com.caldenex.asklite.data;

import com.caldenex.asklite.api.ErrorType;
import com.caldenex.asklite.api.SearchRequest;
import com.caldenex.asklite.model.PageState;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class QuestionListDataSource extends SearchRequest
{
    String keyword = "";
    /**
     * load sends this value and then overwrites it with the reply's pagenum without adding one.
     * For example, a reply with pagenum 2 makes the next load ask for page 2 again.
     */
    protected long pageNum = 1;
    /**
     * Stays -1 until a reply is parsed. After that it holds the reply's total, or 0 when the reply
     * has none.
     */
    protected long total = -1;
    public List items;

    public QuestionListDataSource() {
        items = new LinkedList();
        total = -1;
        pageNum = 1;
    }

    public boolean load(String query) {
        keyword = query;
        boolean ret = false;

        // items is cleared only after search succeeds, so a failed search keeps the previous page.
        if (this.search(query,pageNum )) {
            items.clear();

            Object replyObj = getData();
            if (!replyObj.getClass().equals(JSONObject.class)){
                this.setError(ErrorType.SERVER_REPLY_FORMAT_ERROR);
                return ret;
            }
            JSONObject json = (JSONObject)replyObj;
            long total = json.optLong("total");
            long pagenum = json.optLong("pagenum");
            this.total = total;
            this.pageNum = pagenum;
            JSONArray list = json.optJSONArray("list");
            if (list != null){
                for (int i = 0; i < list.length(); i++){
                    JSONObject question = list.optJSONObject(i);
                    // Entries that are not JSON objects are skipped. Missing fields default to
                    // empty or 0, and havenew defaults to false.
                    if (question != null){
                        String title = question.optString("title");
                        long qid = question.optLong("qid");
                        String datetime = question.optString("datetime");
                        boolean isnew = question.optBoolean("havenew");
                        long status = question.optLong("status");
                        PageState mPageState = new PageState();
                        mPageState.setDateTime(datetime);
                        mPageState.setQuestionId(qid);
                        mPageState.setTitle(title);
                        mPageState.setHaveNew(isnew);
                        mPageState.setStatus(status);
                        items.add(mPageState);
                    }
                }
                ret = true;
            }else{
               this.setError(ErrorType.SERVER_REPLY_FORMAT_ERROR);
               ret = false;
            }
        }

        return ret;
    }

    public String getTitle(int index)
    {
        String title = "";

        // An index out of range gives an empty title here, and 0 from getQid and getStatus,
        // instead of throwing.
        if ((index >= 0) && (index < items.size())) {
            title = ((PageState)items.get(index)).getTitle();
        }
        return title;
    }

    public long getQid(int index)
    {
        long qid = 0;

        if ((index >= 0) && (index < items.size())) {
            qid = ((PageState)items.get(index)).getQuestionId();
        }
        return qid;
    }

    public int getCount() {

        return items.size();
    }

    public long getStatus(int index) {
        long status = 0;

        if ((index >= 0) && (index < items.size())) {
            status = ((PageState)items.get(index)).getStatus();
        }
        return status;
    }
}
