/*
 * Describes one consultation question: its title, the asker's details, its times and an image
 * attachment. Title and summary are converted to plain text when set. Author id, avatar and image
 * setters write into an Attachment created in the constructor, so they never meet a null
 * attachment. ConsultList extends this class and reads its package-private fields directly.
 */
package com.caldenex.asklite.model;

import com.caldenex.asklite.util.HtmlUtils;

import java.util.Date;

public class ConsultInfo{
	private long questionId;
	String title;
	String gender;
	String age;
	private String createTime;
	
	String authorGender;
	String authorName;
	Date endDate;
	private String summary;
	String content;
	Attachment attachment;
	/**
	 * A Boolean that stays null until setAccepted is called.
	 */
	Boolean accepted;
	
	public ConsultInfo(){
		attachment = new Attachment();
	}
	
	/**
	 * Returns true only when endDate is strictly earlier than the current time. endDate must have
	 * been set first, since before() is called on it.
	 */
	public final boolean isExpired(){
		Date today = new Date();
		return endDate.before(today);
	}
	
	public final String getAuthorGender(){
		return authorGender;
	}
	
	public final void setQuestionId(long questionId){
		this.questionId = questionId;
	}
	
	public final String getAge(){
		return age;
	}
	
	public final void setCreateTime(String createTime){
		this.createTime = createTime;
	}
	
	public final String getCreateTime(){
		return createTime;
	}
	
	public final String getSummary(){
		return summary;
	}
	
	public final void setAccepted(Boolean accepted){
		this.accepted = accepted;
	}
	
	public final void setEndDate(Date endDate){
		this.endDate = endDate;
	}
	
	public final void setSummary(String description){
		this.summary = HtmlUtils.toPlainText(description);
	}
	
	/**
	 * Author id and avatar live on the attachment, not on this object, and there is no getter for
	 * them here.
	 */
	public final void setAuthorId(long authorId){
		this.attachment.authorId = authorId;
	}
	
	public final void setGender(String gender){
		this.gender = gender;
	}
	
	public final void setTitle(String title){
		this.title = HtmlUtils.toPlainText(title);
	}
	
	public final String getTitle(){
		return title;
	}
	
	public final void setAge(String age){
		this.age = age;
	}
	
	public final void setAuthorAvatar(String authorAvatar){
		this.attachment.authorAvatar = authorAvatar;
	}
	
	public final String getAuthorName(){
		return authorName;
	}
	
	public final String getGender(){
		return gender;
	}
	
	public final void setImageThumb(String imageThumb){
		this.attachment.imageThumb = imageThumb;
	}

	public final void setAuthorGender(String authorGender){
		this.authorGender = authorGender;
	}

	public final void setAuthorName(String userName){
		this.authorName = userName;
	}
	
	public final void setImageSource(String imageSource){
		this.attachment.imageSource = imageSource;
	}
}
