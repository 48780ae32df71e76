/*
 * Package-private holder for an image's thumbnail and source URLs and its author's avatar and id,
 * filled in through ConsultInfo's setters.
 */
package com.caldenex.asklite.model;

public final class Attachment{
	String imageThumb;
	String authorAvatar;
	String imageSource;
	long authorId;
	
	public Attachment(){
	}
}
