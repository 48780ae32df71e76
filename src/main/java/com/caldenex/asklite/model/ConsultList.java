package com.caldenex.asklite.model;

import java.util.ArrayList;
import java.util.List;

public final class ConsultList extends ConsultInfo{
	
	List consults;
	List filteredConsults;
	
	public ConsultList(){
		consults = new ArrayList();
		filteredConsults = null;
		filteredConsults = new ArrayList();
	}
	
	public final void addConsult(QuestionDetail consultInfo){
		consults.add(consultInfo);
	}
	
	public final void reset(){
		consults.clear();
		filteredConsults.clear();
		status = "";
		setAttachmentId(0);
		setAttachmentName("");
		setAttachmentType("");
		region = "";
		setTag("");
		content = "";
		setTitle("");
		author = "";
		category = "";
		accepted = false;
		setSummary("");
		setSummary("");
	}
	
	public final List getConsults(){
		return consults;
	}
	
	public final void refreshFiltered(){
		QuestionDetail consult;
		filteredConsults.clear();
		for(int i = 0; i < consults.size(); i++){
			consult = (QuestionDetail)consults.get(i);
			filteredConsults.addAll(consult.publicAnswers);
		}
	}
}
