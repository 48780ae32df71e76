/*
 * GET request for the action Quesinfo, sent without a user id.
 */
package com.caldenex.asklite.api;

public class QuestionsRequest extends GetRequest{
	
	public QuestionsRequest(){
		setAction("Quesinfo");
	}
}
