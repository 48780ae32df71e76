/*
 * Holds one answer in a question thread. The text is stripped of HTML when it is set, while ids,
 * user name and time are stored as given.
 */
package com.caldenex.asklite.model;

import com.caldenex.asklite.util.HtmlUtils;

public final class Answer{

	private String answerText;
	private long parentReplyId;
	private long ownerId;
	private long replyOwnerId;
	private String userName;
	private String addTime;
	
	public final String getAnswerText(){
		return answerText;
	}
	
	public final void setParentReplyId(long parentReplyId){
		this.parentReplyId = parentReplyId;
	}
	
	public final void setAnswerText(String text){
		// The text must not be null, because toPlainText calls replaceAll on it before its try
		// block.
		answerText = HtmlUtils.toPlainText(text);
	}
	
	/**
	 * QuestionDetail compares this value with its replyUserId to decide whether the answer goes to
	 * the private or the public list.
	 */
	public final long getOwnerId(){
		return ownerId;
	}
	
	public final void setReplyOwnerId(long replyOwnerId){
		this.replyOwnerId = replyOwnerId;
	}
	
	public final void setUserName(String userName){
		this.userName = userName;
	}
	
	public final String getAddTime(){
		return addTime;
	}
	
	public final void setOwnerId(long ownerId){
		this.ownerId = ownerId;
	}

	public final void setAddTime(String time) {
		addTime = time;
	}
}
