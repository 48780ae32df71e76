/*
 * Request for the action Myques, sent with the current user id.
 */
package com.caldenex.asklite.api;

public final class MyQuestionsRequest extends ClearingRequest{
	
	public MyQuestionsRequest(){
		setAction("Myques");
		this.needsAuth = true;
	}
}
