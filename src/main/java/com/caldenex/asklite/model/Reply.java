/*
 * A QuestionDetail whose label joins the department and the hospital with one space.
 */
package com.caldenex.asklite.model;

public final class Reply extends QuestionDetail{
	
	public final String getDepartmentAndHospital(){
		return getDepartment() + " " + hospital;
	}
	
}
