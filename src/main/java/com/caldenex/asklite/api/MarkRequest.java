/*
 * A GET request for the "Mark" action that is flagged as needing authentication.
 */
package com.caldenex.asklite.api;

public final class MarkRequest extends GetRequest{
	
	public MarkRequest(){
		setAction("Mark");
		this.needsAuth = true;
	}
}
