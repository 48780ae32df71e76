package com.caldenex.asklite.model;

import com.caldenex.asklite.util.HtmlUtils;

import java.util.Date;

public class ConsultInfo{
	private long id;
	String title;
	String category;
	String region;
	private String tag;
	
	String status;
	String author;
	Date publishedAt;
	private String summary;
	String content;
	Attachment attachment;
	Boolean accepted;
	
	public ConsultInfo(){
		attachment = new Attachment();
	}
	
	public final boolean isExpired(){
		Date today = new Date();
		return publishedAt.before(today);
	}
	
	public final String getStatus(){
		return status;
	}
	
	public final void setId(long id){
		this.id = id;
	}
	
	public final String getRegion(){
		return region;
	}
	
	public final void setTag(String tag){
		this.tag = tag;
	}
	
	public final String getTag(){
		return tag;
	}
	
	public final String getSummary(){
		return summary;
	}
	
	public final void setAccepted(Boolean accepted){
		this.accepted = accepted;
	}
	
	public final void setPublishedAt(Date publishedAt){
		this.publishedAt = publishedAt;
	}
	
	public final void setSummary(String description){
		this.summary = HtmlUtils.toPlainText(description);
	}
	
	public final void setAttachmentId(long id){
		this.attachment.id = id;
	}
	
	public final void setCategory(String category){
		this.category = category;
	}
	
	public final void setTitle(String title){
		this.title = HtmlUtils.toPlainText(title);
	}
	
	public final String getTitle(){
		return title;
	}
	
	public final void setRegion(String region){
		this.region = region;
	}
	
	public final void setAttachmentType(String type){
		this.attachment.type = type;
	}
	
	public final String getAuthor(){
		return author;
	}
	
	public final String getCategory(){
		return category;
	}
	
	public final void setAttachmentName(String name){
		this.attachment.name = name;
	}

	public final void setStatus(String status){
		this.status = status;
	}

	public final void setAuthor(String userName){
		this.author = userName;
	}
	
	public final void setAttachmentUrl(String url){
		this.attachment.url = url;
	}
}
