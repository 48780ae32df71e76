/*
 * Plain state holder for one question entry: its id, title, time, type, status and new/deleted
 * flags. Only the title is transformed when set, into plain text. A new instance has no new
 * content, is not deleted, has type 0 and has startPage 1.
 */
package com.caldenex.asklite.model;

import com.caldenex.asklite.util.HtmlUtils;

public final class PageState{
	public final String getTitle(){
		return title;
	}
	
	public final void setType(int value){
		type = value;
	}
	
	public final void setQuestionId(long value){
		questionId = value;
	}
	
	public final void setTitle(String html){
		title = HtmlUtils.toPlainText(html);
	}
	
	public final void setHaveNew(boolean haveNew){
		this.haveNew = haveNew;
	}
	
	public final long getQuestionId(){
		return questionId;
	}
	
	public final void setStatus(long status){
		this.status = status;
	}
	
	public final void setDateTime(String value){
		dateTime = value;
	}
	
	public final void setDeleted(boolean deleted){
		this.deleted = deleted;
	}
	
	public final String getDateTime(){
		return dateTime;
	}
	
	public final boolean hasNew(){
		return haveNew;
	}
	
	public final long getStatus(){
		return status;
	}
	
	public final boolean isDeleted(){
		return deleted;
	}
	
	public final int getType(){
		return type;
	}

	private boolean haveNew;
	private boolean deleted;
	private long questionId;
	private long startPage;
	private String title;
	private String dateTime;
	private int type;
	private long status;

	public PageState() {
		haveNew = false;
		deleted = false;
		startPage = 1;
		type = 0;
	}
}
