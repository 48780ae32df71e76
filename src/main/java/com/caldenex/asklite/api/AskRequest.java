/*
 * Sends a question under the action Ask, with the user id. Each argument goes as one named param,
 * and the photos go as files.
 */
package com.caldenex.asklite.api;

import java.util.List;

public final class AskRequest extends ClearingRequest{
	
	public AskRequest(){
		setAction("Ask");
		this.needsAuth = true;
	}
	
	/**
	 * Photos go under imgfile, imgfile1, imgfile2 as in FollowUpRequest.
	 */
	public final boolean submitQuestion(String content, long askedBefore, long department, long subject,
			String age, long sex, List photos, String phone, String longitude, String latitude,
			String province, String city, String address){
		addParam("con", content);
		addParam("asked", String.valueOf(askedBefore));
		addParam("depid", String.valueOf(department));
		addParam("subid", String.valueOf(subject));
		addParam("age", age);
		addParam("sex", String.valueOf(sex));
		addParam("phone", phone);
		addParam("lng", longitude);
		addParam("lat", latitude);
		addParam("name", province);
		addParam("tel", city);
		addParam("address", address);
		// A null list sends no files. Otherwise the first photo is imgfile, the second imgfile1
		// and the third imgfile2.
		if(photos != null)
			for(int i = 0; i < photos.size(); i++)
				addFile(i == 0 ? "imgfile" : "imgfile" + i, (String)photos.get(i));
		// The sign covers only the question text.
		addSign(content);
		return execute();
	}
}
