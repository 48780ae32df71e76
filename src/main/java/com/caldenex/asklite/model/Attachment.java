package com.caldenex.asklite.model;

public final class Attachment{
	String name;
	String type;
	String url;
	long id;
	
	public Attachment(){
	}
}
