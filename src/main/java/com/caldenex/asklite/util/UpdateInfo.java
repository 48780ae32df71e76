package com.caldenex.asklite.util;

/**
 * 新版本信息: filled by UpdateInfoCallback from the server's update info.
 */
public final class UpdateInfo {

	private String newVersionName;
	private String currentVersionName;
	private String description;
	private String size;

	public void setNewVersionName(String newVersionName) {
		this.newVersionName = newVersionName;
	}

	public void setCurrentVersionName(String currentVersionName) {
		this.currentVersionName = currentVersionName;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getVersionName() {
		return newVersionName;
	}

	public String getCurrentVersionName() {
		return currentVersionName;
	}

	public String getDescription() {
		return description;
	}

	public String getSize() {
		return size;
	}
}
