/*
 * GET request for the action Feedback, sent without the user id.
 */
package com.caldenex.asklite.api;

public final class FeedbackRequest extends GetRequest{
	
	public FeedbackRequest(){
		setAction("Feedback");
	}
}
