/*
 * Posts the accumulated params and files, then clears both so the next execute starts with nothing
 * left over.
 */
package com.caldenex.asklite.api;

public class ClearingRequest extends BaseRequest{
	
	public boolean execute(){
		boolean result = doPost();
		params.clear();
		files.clear();
		return result;
	}
	
}
