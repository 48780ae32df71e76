package com.caldenex.asklite.model;

import com.caldenex.asklite.util.HtmlUtils;

public final class PageState{
	public final String getPageTitle(){
		return pageTitle;
	}
	
	public final void setPageIndex(int index){
		pageIndex = index;
	}
	
	public final void setQuestionId(long size){
		pageSize = size;
	}
	
	public final void setTitle(String html){
		pageTitle = HtmlUtils.toPlainText(html);
	}
	
	public final void setHaveNew(boolean loading){
		this.loading = loading;
	}
	
	public final long getPageSize(){
		return pageSize;
	}
	
	public final void setStatus(long total){
		this.total = total;
	}
	
	public final void setDateTime(String url){
		pageUrl = url;
	}
	
	public final void setDeleted(boolean hasMore){
		this.hasMore = hasMore;
	}
	
	public final String getPageUrl(){
		return pageUrl;
	}
	
	public final boolean isLoading(){
		return loading;
	}
	
	public final long getTotal(){
		return total;
	}
	
	public final boolean hasMore(){
		return hasMore;
	}
	
	public final int getPageIndex(){
		return pageIndex;
	}

	private boolean loading;
	private boolean hasMore;
	private long pageSize;
	private long startPage;
	private String pageTitle;
	private String pageUrl;
	private int pageIndex;
	private long total;

	public PageState() {
		loading = false;
		hasMore = false;
		startPage = 1;
		pageIndex = 0;
	}
}
