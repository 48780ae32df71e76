/*
 * Request for the action Autoreg.
 */
package com.caldenex.asklite.api;

public final class AutoRegisterRequest extends ClearingRequest{
	
	public AutoRegisterRequest(){
		setAction("Autoreg");
	}
}
