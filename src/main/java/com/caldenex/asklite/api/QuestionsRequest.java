package com.caldenex.asklite.api;

public class QuestionsRequest extends GetRequest{
	
	public QuestionsRequest(){
		setAction("Quesinfo");
	}
	
	/**
	 * Runs the request: getData holds the reply afterwards.
	 */
	public final boolean isValid(){
		return execute();
	}
}
