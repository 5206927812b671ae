/*
 * Carries a workspace, user and password that are fixed at construction, since there are no
 * setters. The constructor always overwrites the empty-string initializers, so null arguments stay
 * null.
 */
package com.cyvavik.umovandroid.model;

/**
 * Credentials read from an NFC tag.
 */
public class LoginNFCData {
	private String workspace = "";
	private String user = "";
	private String password = "";

	public LoginNFCData(String workspace, String user, String password) {
		this.workspace = workspace;
		this.user = user;
		this.password = password;
	}

	public String getPassword() {
		return password;
	}

	public String getUser() {
		return user;
	}

	public String getWorkspace() {
		return workspace;
	}
}
