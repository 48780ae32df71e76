/*
 * A ConsultInfo that also keeps a list of QuestionDetail records and a flattened list of their
 * public answers. refreshFiltered rebuilds that flattened list on demand.
 */
package com.caldenex.asklite.model;

import java.util.ArrayList;
import java.util.List;

public final class ConsultList extends ConsultInfo{
	
	List consults;
	List filteredConsults;
	
	public ConsultList(){
		consults = new ArrayList();
		filteredConsults = new ArrayList();
	}
	
	public final void addConsult(QuestionDetail consultInfo){
		consults.add(consultInfo);
	}
	
	/**
	 * Empties both lists and resets inherited fields to empty strings, 0 or false. Where a field
	 * lives on the attachment or is stripped of HTML, the setter is used instead of a direct
	 * write.
	 */
	public final void reset(){
		consults.clear();
		filteredConsults.clear();
		authorGender = "";
		setAuthorId(0);
		setImageThumb("");
		setAuthorAvatar("");
		age = "";
		setCreateTime("");
		content = "";
		setTitle("");
		authorName = "";
		gender = "";
		accepted = false;
		setSummary("");
		setSummary("");
	}
	
	public final List<QuestionDetail> getConsults(){
		return consults;
	}
	
	/**
	 * Clears and then refills filteredConsults with each detail's publicAnswers, in consult order.
	 * For example, details holding 2 and 3 public answers give 5 entries. It must be run again
	 * after addConsult for new answers to appear.
	 */
	public final void refreshFiltered(){
		QuestionDetail consult;
		filteredConsults.clear();
		for(int i = 0; i < consults.size(); i++){
			consult = (QuestionDetail)consults.get(i);
			filteredConsults.addAll(consult.publicAnswers);
		}
	}

	public final void setContent(String detail){
		content = detail;
	}
	
	public final String getContent(){
		return content;
	}
	
	/**
	 * Joins gender and age with one space; for example, "M" and "30" give "M 30".
	 */
	public final String getGenderAndAge(){
		return gender + " " + age;
	}
	
	public final String getBigPicUrl(){
		return attachment.imageSource;
	}
	
	public final String getSmallPicUrl(){
		return attachment.imageThumb;
	}
	
	public final boolean isAnswered(){
		return accepted;
	}
}
