/*
 * Sends a complaint under the action Complaint, with the user id.
 */
package com.caldenex.asklite.api;

public final class ComplaintRequest extends GetRequest{
	
	public ComplaintRequest(){
		setAction("Complaint");
		this.needsAuth = true;
	}
	
	public final boolean submitComplaint(String questionId, String doctorId, String answerId, String reason){
		addParam("qid", questionId);
		addParam("did", doctorId);
		addParam("rid", answerId);
		addParam("reason", reason);
		// The sign covers the three ids joined without separators: "12", "7" and "30" sign
		// "12730".
		addSign(questionId + doctorId + answerId);
		return execute();
	}
}
