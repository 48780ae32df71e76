/*
 * A GET request for the "Delques" action that is flagged as needing authentication.
 */
package com.caldenex.asklite.api;

public final class DeleteQuestionRequest extends GetRequest{
	
	public DeleteQuestionRequest(){
		setAction ("Delques");
		this.needsAuth = true;
	}
}
