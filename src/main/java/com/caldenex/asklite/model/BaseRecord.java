/*
 * Holds the replying doctor's profile fields for reply records. Subclasses such as QuestionDetail
 * read the package-private fields directly and use replyUserId to tell the doctor's own answers
 * from others'.
 */
package com.caldenex.asklite.model;

public class BaseRecord{
	String hospital;
	String doctorTitle;
	/**
	 * QuestionDetail.addAnswer compares each answer's owner id with this value. It must therefore
	 * be set before answers are added, or they are split against 0.
	 */
	long replyUserId;
	String avatarUrl;
	String doctorName;
	/**
	 * Starts false, and only setHasDoctorDetail changes it.
	 */
	boolean hasDoctorDetail = false;
	private String department;
	private String speciality;
	private String description;
	String phone;
	
	public final long getReplyUserId() {
		return replyUserId;
	}
	public final void setReplyUserId(long replyUserId) {
		this.replyUserId = replyUserId;
	}
	public final void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}
	public final void setHasDoctorDetail(boolean hasDoctorDetail) {
		this.hasDoctorDetail = hasDoctorDetail;
	}
	public final String getDepartment() {
		return department;
	}
	public final void setDoctorTitle(String doctorTitle) {
		this.doctorTitle = doctorTitle;
	}
	public final String getSpeciality() {
		return speciality;
	}
	public final void setHospital(String hospital) {
		this.hospital = hospital;
	}
	public final String getDescription() {
		return description;
	}
	public final void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}
	public final String getPhone() {
		return phone;
	}
	public final void setDepartment(String department) {
		this.department = department;
	}
	public final void setSpeciality(String speciality) {
		this.speciality = speciality;
	}
	public final boolean hasDoctorDetail() {
		return hasDoctorDetail;
	}
	public final void setDescription(String description) {
		this.description = description;
	}
	public final void setPhone(String phone) {
		this.phone = phone;
	}
}
