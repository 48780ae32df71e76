package com.caldenex.asklite.model;

import com.caldenex.asklite.util.HtmlUtils;

import java.util.ArrayList;
import java.util.List;

public class QuestionDetail extends BaseRecord{
	String summary;
	String tag;
	List answers;
	List publicAnswers;
	List privateAnswers;
	long answerCount;
	Boolean detailAccepted;
	
	public QuestionDetail(){
		answers = null;
		publicAnswers = null;
		privateAnswers = null;
		answers = new ArrayList();
		publicAnswers = new ArrayList();
		privateAnswers = new ArrayList();
	}
	
	public final void addAnswer(Answer answer){
		answers.add(answer);
		// answers whose owner matches this record go to a separate list
		if(answer.getOwnerId() == createTime){
			privateAnswers.add(answer);
		}else{
			publicAnswers.add(answer);
		}
	}
	
	public final void setDetailAccepted(Boolean detailAccepted){
		this.detailAccepted = detailAccepted;
	}
	
	public final boolean isOwnAnswer(int position){
		if (position < 0 || position >= answers.size() )
			return true;
		Answer answer = (Answer)answers.get(position);
		return answer.getOwnerId() == createTime;
	}
	
	public final void setAnswerCount(long count){
		answerCount = count;
	}
	
	public final long getAnswerCount(){
		return answerCount;
	}
	
	public final List<Answer> getAnswers(){
		return answers;
	}
	
	public final int countAnswers(){
		return answers.size();
	}
	
	public final void setSummary(String text){
		summary = HtmlUtils.toPlainText(text);
	}
	
	public final String getTitle(){
		return title;
	}
	
	public final void setTag(String tag){
		this.tag = tag;
	}
	
	public final String getContent(){
		return content;
	}
	
	public final String getAuthor(){
		return author;
	}
	
	public final String getExtra(){
		return extra;
	}
	
	public final String getSummary(){
		return summary;
	}
	
	public final String getTag(){
		return tag;
	}
	
	public final Boolean getDetailAccepted(){
		return detailAccepted;
	}

	public final String getDoctorName(){
		return title;
	}
	
	public final String getDoctorTitle(){
		return content;
	}
	
	public final String getDetailText(){
		return content;
	}
	
	public final boolean hasDoctorDetail(){
		return read;
	}
	
	public final String getHospital(){
		return author;
	}
	
	public final String getDepartment(){
		return getNickname();
	}
	
	public final String getIntroduction(){
		return status;
	}
	
	public final String getSpeciality(){
		return getAvatar();
	}
	
	public final String getDescription(){
		return getRegion();
	}
	
	public final String getReplyTime(){
		return tag;
	}
	
	public final boolean hasDetailButton(){
		return detailAccepted;
	}
	
	public final String getAvatarUrl(){
		return extra;
	}
}
