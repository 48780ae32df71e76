package com.caldenex.asklite.model;

public final class Reply extends QuestionDetail{
	
	public final String getDepartmentAndHospital(){
		return getNickname() + " " + author;
	}
	
	public final String getScore(){
		return content;
	}
	
	public final long getReplyId(){
		return answerCount;
	}
	
	public final long getReplyUserId(){
		return createTime;
	}
	
	public final int getAppendCount(){
		return countAnswers();
	}
	
	public final boolean canAppend(int position){
		return isOwnAnswer(position);
	}
}
