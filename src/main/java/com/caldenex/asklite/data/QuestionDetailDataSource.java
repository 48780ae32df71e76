/*
 * Loads one question's detail into a ConsultList, either from the network or from a local cache.
 * load sends the qid parameter with a signature, requires a JSONObject reply, stores the raw JSON
 * through QuestionCache and then parses it. loadFromCache parses the stored text instead.
 * parseQuestion resets the shared question object, fills in its header fields, then appends
 * replies: the accepted answer first, then docReplyData, zy_docReplyData and userReplyData, each
 * built by parseReply together with its follow-ups. getQuestion hands out that same object.
 */
package com.caldenex.asklite.data;

import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.caldenex.asklite.api.ErrorType;
import com.caldenex.asklite.api.QuestionsRequest;
import com.caldenex.asklite.app.MyApplication;
import com.caldenex.asklite.model.Answer;
import com.caldenex.asklite.model.ConsultList;
import com.caldenex.asklite.model.QuestionDetail;
import com.caldenex.asklite.model.Reply;
import com.caldenex.asklite.net.QuestionCache;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public final class QuestionDetailDataSource extends QuestionsRequest

{

    /**
     * The shared result object. parseQuestion resets and refills it on every call, and getQuestion
     * returns this same instance.
     */
    ConsultList question;
    /**
     * Used both as the cache key and as the qid request parameter.
     */
    private long questionId = 0l;
    public QuestionDetailDataSource(long questionId) {
        question = new ConsultList();
        this.questionId = questionId;
        question.setQuestionId(questionId);
    }
    /**
     * Parses the text stored for this question id. Returns false without touching question when
     * readContent gives null. Malformed JSON is caught and also gives false.
     */
    public boolean loadFromCache(){
        boolean ret = false;
        QuestionCache cache = new QuestionCache(questionId);
        String content = cache.readContent();
        if(content != null) {
            try {
                JSONObject json = new JSONObject(content);
                ret = parseQuestion(json);
            }catch (Exception e){
                e.printStackTrace();
                ret = false;
            }
        }
        return ret;
    }
    public boolean load() {
        boolean ret = false;
        String qid = String.valueOf(questionId);
        // The parameter and the signature both use the decimal id. They are added before the
        // request is sent and read.
        this.addParam("qid",qid);
        this.addSign(qid);
        // When the request fails, question keeps whatever an earlier load put into it.
        if (!execute()) {
            return false;
        }
        try {
            Object replyObj = getData();
            // The reply's class must be exactly JSONObject. A JSONArray or any other type sets
            // SERVER_REPLY_FORMAT_ERROR.
            if (!replyObj.getClass().equals(JSONObject.class)){
                this.setError(ErrorType.SERVER_REPLY_FORMAT_ERROR);
                return false;
            }
            JSONObject json = (JSONObject)replyObj;
            // The raw reply is cached before it is parsed. A reply that then fails to parse is
            // still stored, and a later loadFromCache returns false on it.
            QuestionCache cache = new QuestionCache(questionId);
            cache.saveContent(json.toString());
            ret = parseQuestion(json);

        } catch (Exception e) {
            e.printStackTrace();
            MobclickAgent.reportError(MyApplication.getInstance(), "QuestionDetailDatasource" + e.getMessage());
            return false;
        }
        return ret;
    }
    /**
     * The list is reset first so that a second load replaces the earlier replies instead of
     * appending to them. A missing quesData returns false, and so does any exception after that,
     * which is caught and reported.
     */
    private boolean parseQuestion(JSONObject json) {
        if (question == null){
            question = new ConsultList();
        }
        // The reset runs before the null check, so even a null reply clears the earlier content.
        question.reset();
        if (json == null){
            return false;
        }
        try {
            JSONObject quesData = json.optJSONObject("quesData");
            JSONObject answerData = json.optJSONObject("answerData");
            JSONArray docReplyData = json.optJSONArray("docReplyData");
            JSONArray zyDocReplyData = json.optJSONArray("zy_docReplyData");
            JSONArray userReplyData = json.optJSONArray("userReplyData");
            if (quesData == null){
                return false;
            }
            String title = quesData.optString("title");
            // Removes every backslash-quote pair from the title, so It\'s fine becomes Its fine.
            if (title != null){
                title = title.replace("\\'","");
            }
            String detail = quesData.optString("detail");
            long qid = quesData.optLong("qid");
            String createTime = quesData.optString("createtime");
            String endTime = quesData.optString("endtime");
            int sex = quesData.optInt("sex");
            String age = quesData.optString("age");
            long openUser = quesData.optLong("openuser");
            JSONObject authorInfo = quesData.optJSONObject("user_info_json");
            // A question without author info keeps the other fields; its author reads as empty.
            if (authorInfo == null)
                authorInfo = new JSONObject();
            String authorNickname = authorInfo.optString("nickname");
            String authorPhoto = authorInfo.optString("photo");
            long userId = authorInfo.optLong("pid");
            int authorSex = authorInfo.optInt("sex");

            // endtime must begin with yyyy-MM-dd, and parse ignores any text after the date. If
            // parsing fails, including for an empty endtime, date keeps the time at which parsing
            // ran.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date();

            try {
                date = sdf.parse(endTime);

            } catch (ParseException e) {

                e.printStackTrace();

            }
            question.setEndDate(date);
            question.setAuthorName(authorNickname);
            // A missing sex field reads as 0 through optInt and shows as 男, and any non-zero value
            // gives 女. The question's own sex field below follows the same rule.
            if(authorSex == 0){
                question.setAuthorGender("男");
            }else{
                question.setAuthorGender("女");
            }
            question.setAuthorId(userId);
            question.setAuthorAvatar(authorPhoto);
            if(sex == 0){
                question.setGender("男");
            }else{
                question.setGender("女");
            }
            question.setAge(age);
            question.setCreateTime(createTime);
            question.setTitle(title);
            question.setContent(detail);
            // Only openuser equal to 1 marks the question accepted. A missing value reads as 0.
            if (openUser == 1){
                question.setAccepted(true);
            }else
            {
                question.setAccepted(false);
            }
            JSONArray picarray = quesData.optJSONArray("picarr");
            if(picarray != null){
                // Each picture with a non-empty source overwrites the image source, so the last
                // such picture wins. For example, source a with only sizes 80 and 100 gives the 80
                // thumbnail. If a picture has no size at all, no thumbnail is set for it.
                for(int i = 0; i<picarray.length(); i++){
                    JSONObject pic = picarray.optJSONObject(i);
                    String source = pic.optString("source","");
                    String thumb60 = pic.optString("60","");
                    String thumb80 = pic.optString("80","");
                    String thumb100 = pic.optString("100","");
                    String thumb120 = pic.optString("120","");
                    String thumb150 = pic.optString("150","");

                    // Use the smallest thumbnail size that is present
                    if (!source.equalsIgnoreCase("")){
                        question.setImageSource(source);
                        if (!thumb60.equalsIgnoreCase("")){
                            question.setImageThumb(thumb60);
                        }
                        else if (!thumb80.equalsIgnoreCase("")){
                            question.setImageThumb(thumb80);
                        }
                        else if(!thumb100.equalsIgnoreCase("")){
                            question.setImageThumb(thumb100);
                        }
                        else if(!thumb120.equalsIgnoreCase("")){
                            question.setImageThumb(thumb120);
                        }
                        else if(!thumb150.equalsIgnoreCase("")){
                            question.setImageThumb(thumb150);
                        }

                    }
                }


            }
            // The accepted answer is parsed with best set, so its follow-ups come from zuijiatl,
            // and it is added before any other reply. parseReply marks every reply as not
            // accepted, so the flag has to be set here afterwards.
            if (answerData != null){
                QuestionDetail mAnswer = parseReply(answerData, true);
                if (mAnswer != null) {
                    mAnswer.setDetailAccepted(true);
                    question.addConsult(mAnswer);
                }
            }
            // Replies from docReplyData, zy_docReplyData and userReplyData are then appended in
            // that order. Each is parsed with best false, so its follow-ups come from zhuanyetl.
            if (docReplyData != null){
                for(int i = 0; i < docReplyData.length(); i++) {
                    JSONObject replyObj = docReplyData.optJSONObject(i);
                    QuestionDetail replyItem = parseReply(replyObj, false);
                    // An entry that is not a JSON object gives null from optJSONObject and
                    // parseReply, and is left out.
                    if (replyItem != null) {
                        replyItem.setDetailAccepted(false);
                        question.addConsult(replyItem);
                    }
                }
            }

            if (zyDocReplyData != null){
                for(int i = 0; i < zyDocReplyData.length(); i++) {
                    JSONObject replyObj = zyDocReplyData.optJSONObject(i);
                    QuestionDetail replyItem = parseReply(replyObj, false);
                    if (replyItem != null) {
                        replyItem.setDetailAccepted(false);
                        question.addConsult(replyItem);
                    }
                }
            }
            if(userReplyData != null){
                for (int i = 0; i < userReplyData.length(); i++) {
                    JSONObject replyObj = userReplyData.optJSONObject(i);
                    QuestionDetail userReply = parseReply(replyObj,false);
                    userReply.setDetailAccepted(false);
                    question.addConsult(userReply);

                }
            }
            Log.d("parse Question", question.toString());

            question.refreshFiltered();

        } catch (Exception e) {
            e.printStackTrace();
            MobclickAgent.reportError(MyApplication.getInstance(), "QuestionDetailDatasouce"+e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Builds one reply. best selects the follow-ups in "zuijiatl", otherwise those in "zhuanyetl".
     * Fields go into setters by name, not by position; for example, hospital goes into setHospital
     * and content into setContent. Readers of QuestionDetail must use the same mapping.
     */
    private static QuestionDetail parseReply(JSONObject json, boolean best){
        if (json == null){
            return null;
        }

        // Missing reply fields default to an empty string or 0.
        String createtime = json.optString("createtime","");
        long rid = json.optLong("rid");
        long ruid = json.optLong("ruid");
        String rcontent = json.optString("content","");

        JSONObject userInfo = json.optJSONObject("user_info_json");
        String doctorName = userInfo.optString("nickname","");
        String head = userInfo.optString("photo","");
        String hospital = userInfo.optString("hospital","");
        String job = userInfo.optString("job","");
        // isjob defaults to 1 when absent, and only the value 3 turns on the doctor detail flag.
        int isjob = userInfo.optInt("isjob",1);
        String department = userInfo.optString("department","");
        String speciality = userInfo.optString("speciality","");
        String synopsis = userInfo.optString("synopsis","");
        String mobilephone = userInfo.optString("mobilephone","");
        // Created as a Reply and handled through its QuestionDetail type.
        QuestionDetail mReply = new Reply();
        if(isjob == 3){

            mReply.setHasDoctorDetail(true);
        } else{
            mReply.setHasDoctorDetail(false);
        }
        mReply.setHospital(hospital);
        mReply.setAvatarUrl(head);
        mReply.setDoctorName(doctorName);
        mReply.setDoctorTitle(job);
        // Every reply starts out not accepted. parseQuestion sets the flag for the accepted
        // answer.
        mReply.setDetailAccepted(false);
        mReply.setReplyTime(createtime);
        mReply.setReplyUserId(ruid);
        mReply.setReplyId(rid);
        mReply.setDepartment(department);
        mReply.setSpeciality(speciality);
        mReply.setDescription(synopsis);
        mReply.setContent(rcontent);
        mReply.setPhone(mobilephone);

        JSONArray answers;
        if(best){
            answers = json.optJSONArray("zuijiatl");
        }else{
            answers = json.optJSONArray("zhuanyetl");
        }

        if(answers != null){
            // Each follow-up becomes an Answer using the same direct mapping: addtime goes to
            // setAddTime, rid to setParentReplyId, uid to setOwnerId.
            for (int i = 0; i <answers.length(); i++) {
                JSONObject answerJson = answers.optJSONObject(i);
                String addTime = answerJson.optString("addtime");
                long userId = answerJson.optLong("uid");
                String userName = answerJson.optString("username");
                String content = answerJson.optString("content");
                long replyId = answerJson.optLong("rid");
                long replyUserId = answerJson.optLong("ruid");
                Answer  answer = new Answer();
                answer.setAddTime(addTime);
                answer.setAnswerText(content);
                answer.setReplyOwnerId(replyUserId);
                answer.setUserName(userName);
                answer.setOwnerId(userId);
                answer.setParentReplyId(replyId);
                mReply.addAnswer(answer);
            }
        }


        return  mReply;
    }




    /**
     * Returns the shared object itself, so a later load or loadFromCache changes what earlier
     * callers hold.
     */
    public ConsultList getQuestion(){
        return question;
    }

}
