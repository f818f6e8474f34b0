/*
 * Plain holder for one row of the members table, where each field maps to the column of the same
 * lowercase name. MemberDao copies the fields into ContentValues when writing and sets them from a
 * Cursor when reading. No method validates or derives anything.
 */
package com.pelletra.data.model;

public class Member {

	/**
	 * A Member built with new keeps 0 ints and null strings until set, and findByUsername leaves
	 * them so when no row matches.
	 */
	private int uid;
	private int groupId;
	private int userRoleId;
	private String userName;
	private String cookie;
	private String formHash;
	private String password;
	private String enPassword;
	private int question;
	private String answer;
	private int dateline;

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public void setCookie(String s) {
		this.cookie = s;
	}

	public int getUserRoleId() {
		return userRoleId;
	}

	public void setUserRoleId(int role) {
		this.userRoleId = role;
	}

	public void setFormHash(String hash) {
		this.formHash = hash;
	}

	public String getUserName() {
		return userName;
	}

	public void setQuestion(int q) {
		this.question = q;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getCookie() {
		return cookie;
	}

	public void setDateline(int d) {
		this.dateline = d;
	}

	public void setEnPassword(String enPassword) {
		this.enPassword = enPassword;
	}

	public String getFormHash() {
		return formHash;
	}

	public void setAnswer(String a) {
		this.answer = a;
	}

	public String getPassword() {
		return password;
	}

	public String getEnPassword() {
		return enPassword;
	}

	public int getQuestion() {
		return question;
	}

	public String getAnswer() {
		return answer;
	}

	public int getDateline() {
		return dateline;
	}

}
