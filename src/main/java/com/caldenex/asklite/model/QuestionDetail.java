/*
 * One question's reply thread, with the doctor fields inherited from BaseRecord. Each added answer
 * goes into the full list and into exactly one of two split lists, chosen by comparing its owner
 * with replyUserId. ConsultList later gathers the public lists from many of these.
 */
package com.caldenex.asklite.model;

import com.caldenex.asklite.util.HtmlUtils;

import java.util.ArrayList;
import java.util.List;

public class QuestionDetail extends BaseRecord{
	String content;
	String replyTime;
	List answers;
	List publicAnswers;
	List privateAnswers;
	long replyId;
	Boolean detailAccepted;
	
	public QuestionDetail(){
		answers = new ArrayList();
		publicAnswers = new ArrayList();
		privateAnswers = new ArrayList();
	}
	
	/**
	 * The split uses replyUserId as it is at the moment of adding. Changing replyUserId later
	 * leaves answers that were already added in their lists.
	 */
	public final void addAnswer(Answer answer){
		answers.add(answer);
		// answers whose owner matches this record go to a separate list
		if(answer.getOwnerId() == replyUserId){
			privateAnswers.add(answer);
		}else{
			publicAnswers.add(answer);
		}
	}
	
	public final void setDetailAccepted(Boolean detailAccepted){
		this.detailAccepted = detailAccepted;
	}
	
	/**
	 * Positions outside 0 to size-1 report true without reading the list. For example, with 3
	 * answers, position 3 or -1 returns true.
	 */
	public final boolean isOwnAnswer(int position){
		if (position < 0 || position >= answers.size() )
			return true;
		Answer answer = (Answer)answers.get(position);
		return answer.getOwnerId() == replyUserId;
	}
	
	public final void setReplyId(long id){
		replyId = id;
	}
	
	public final long getReplyId(){
		return replyId;
	}
	
	public final List<Answer> getAnswers(){
		return answers;
	}
	
	public final int countAnswers(){
		return answers.size();
	}
	
	/**
	 * Stored as plain text, with tags removed and whitespace runs collapsed by HtmlUtils.
	 */
	public final void setContent(String text){
		content = HtmlUtils.toPlainText(text);
	}
	
	public final String getDoctorName(){
		return doctorName;
	}
	
	public final void setReplyTime(String replyTime){
		this.replyTime = replyTime;
	}
	
	public final String getDoctorTitle(){
		return doctorTitle;
	}
	
	public final String getHospital(){
		return hospital;
	}
	
	public final String getAvatarUrl(){
		return avatarUrl;
	}
	
	public final String getContent(){
		return content;
	}
	
	public final String getReplyTime(){
		return replyTime;
	}
	
	public final Boolean getDetailAccepted(){
		return detailAccepted;
	}

}
