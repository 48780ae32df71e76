/*
 * GET request for the action Accept; accept returns the result of execute.
 */
package com.caldenex.asklite.api;

public final class AcceptRequest extends GetRequest{
	
	public AcceptRequest(){
		setAction("Accept");
	}
	
	public final boolean accept(){
		return execute();
	}
}
