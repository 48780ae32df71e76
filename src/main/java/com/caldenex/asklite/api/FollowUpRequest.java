/*
 * Request for the action Zhuiwen.
 */
package com.caldenex.asklite.api;

public final class FollowUpRequest extends ClearingRequest{
	
	public FollowUpRequest(){
		setAction("Zhuiwen");
	}
}
