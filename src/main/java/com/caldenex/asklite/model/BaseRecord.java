package com.caldenex.asklite.model;

public class BaseRecord{
	String author;
	String content;
	long createTime;
	String extra;
	String title;
	boolean read = false;
	private String nickname;
	private String avatar;
	private String region;
	String status;
	
	public final long getCreateTime() {
		return createTime;
	}
	public final void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	public final void setTitle(String title) {
		this.title = title;
	}
	public final void setRead(boolean read) {
		this.read = read;
	}
	public final String getNickname() {
		return nickname;
	}
	public final void setContent(String content) {
		this.content = content;
	}
	public final String getAvatar() {
		return avatar;
	}
	public final void setAuthor(String author) {
		this.author = author;
	}
	public final String getRegion() {
		return region;
	}
	public final void setExtra(String extra) {
		this.extra = extra;
	}
	public final String getStatus() {
		return status;
	}
	public final void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public final void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public final boolean isRead() {
		return read;
	}
	public final void setRegion(String region) {
		this.region = region;
	}
	public final void setStatus(String status) {
		this.status = status;
	}
}
