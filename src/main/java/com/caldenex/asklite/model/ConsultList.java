package com.caldenex.asklite.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class ConsultList extends ConsultInfo{
	
	List consults;
	List filteredConsults;
	
	public ConsultList(){
		consults = new ArrayList();
		filteredConsults = null;
		filteredConsults = new ArrayList();
	}
	
	public final void addConsult(QuestionDetail consultInfo){
		consults.add(consultInfo);
	}
	
	public final void reset(){
		consults.clear();
		filteredConsults.clear();
		status = "";
		setAttachmentId(0);
		setAttachmentName("");
		setAttachmentType("");
		region = "";
		setTag("");
		content = "";
		setTitle("");
		author = "";
		category = "";
		accepted = false;
		setSummary("");
		setSummary("");
	}
	
	public final List<QuestionDetail> getConsults(){
		return consults;
	}
	
	public final void refreshFiltered(){
		QuestionDetail consult;
		filteredConsults.clear();
		for(int i = 0; i < consults.size(); i++){
			consult = (QuestionDetail)consults.get(i);
			filteredConsults.addAll(consult.publicAnswers);
		}
	}

	public final List<QuestionDetail> getReplies(){
		return consults;
	}
	
	public final List<QuestionDetail> getAnswers(){
		return consults;
	}
	
	public final void setQuestionId(long id){
		setId(id);
	}
	
	public final void setDate(Date date){
		publishedAt = date;
	}
	
	public final void setAuthorName(String name){
		author = name;
	}
	
	public final void setAuthorGender(String gender){
		status = gender;
	}
	
	public final void setAuthorId(long id){
		setAttachmentId(id);
	}
	
	public final void setAuthorAvatar(String url){
		setAttachmentType(url);
	}
	
	public final void setGender(String gender){
		category = gender;
	}
	
	public final void setAge(String age){
		region = age;
	}
	
	public final void setCreateTime(String time){
		setTag(time);
	}
	
	public final void setDetail(String detail){
		content = detail;
	}
	
	public final void setImageSource(String url){
		setAttachmentUrl(url);
	}
	
	public final void setImageThumb(String url){
		setAttachmentName(url);
	}
	
	public final String getContent(){
		return content;
	}
	
	public final String getSubject(){
		return title;
	}
	
	public final String getUserName(){
		return author;
	}
	
	public final String getDepartment(){
		return category + " " + region;
	}
	
	public final String getTime(){
		return getTag();
	}
	
	public final String getBigPicUrl(){
		return attachment.url;
	}
	
	public final String getSmallPicUrl(){
		return attachment.name;
	}
	
	public final boolean isAnswered(){
		return accepted;
	}
}
