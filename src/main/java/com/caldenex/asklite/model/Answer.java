package com.caldenex.asklite.model;

import com.caldenex.asklite.util.HtmlUtils;

public final class Answer{

	private String answerText;
	private long timestamp;
	private long ownerId;
	private long replyId;
	private String doctorName;
	private String doctorTitle;
	
	public final String getAnswerText(){
		return answerText;
	}
	
	public final void setTimestamp(long timestamp){
		this.timestamp = timestamp;
	}
	
	public final void setAnswerText(String text){
		answerText = HtmlUtils.toPlainText(text);
	}
	
	public final long getOwnerId(){
		return ownerId;
	}
	
	public final void setReplyOwnerId(long replyId){
		this.replyId = replyId;
	}
	
	public final void setDoctorName(String doctorName){
		this.doctorName = doctorName;
	}
	
	public final String getDoctorTitle(){
		return doctorTitle;
	}
	
	public final void setOwnerId(long ownerId){
		this.ownerId = ownerId;
	}

	public final void setDoctorTitle(String title) {
		doctorTitle = title;
	}
}
