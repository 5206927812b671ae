/*
 * Carries the credentials and options of one login attempt: workspace, user, password, display
 * name, login type, sync options, and flags for first, forced online, automatic and login-screen
 * logins and for device validation. It can be built empty or from LoginNFCData, and createCopy
 * gives a shallow clone.
 */
package com.cyvavik.umovandroid.model;

import com.cyvavik.umovandroid.model.sync.SyncOptions;
import com.cyvavik.umovandroid.type.LoginType;

import java.io.Serializable;

public class Login implements Cloneable, Serializable {

	private String workspace = "";

	private String user = "";

	private String password = "";

	private boolean firstLogin;

	/**
	 * Defaults: online login is not forced and device validation is on, so a new Login validates
	 * the device unless told otherwise.
	 */
	private boolean forceOnlineLogin = false;

	private boolean validateDevice = true;

	private boolean mustDoLoginAutomatically;

	private boolean loginFromLoginScreen;

	private LoginType loginType;

	private SyncOptions syncOptions;

	private String name = "";

	public Login() {

	}

	/**
	 * Uses Object.clone, which does not throw CloneNotSupportedException here because Login
	 * implements Cloneable. The copy is shallow: it shares the same LoginType and SyncOptions
	 * objects with the original, so changing SyncOptions through one changes the other.
	 */
	public Login createCopy() {
		Login result = null;

		try {
			result = (Login) this.clone();
		} catch (final CloneNotSupportedException ex) {

			ex.printStackTrace();
		}

		return result;

	}

	public LoginType getLoginType() {
		return this.loginType;
	}

	public String getName() {
		return this.name;
	}

	public String getPassword() {
		return this.password;
	}

	public SyncOptions getSyncOptions() {
		return this.syncOptions;
	}

	public String getUser() {
		return this.user;
	}

	public String getWorkspace() {
		return this.workspace;
	}

	public boolean isFirstLogin() {
		return this.firstLogin;
	}

	public boolean isLoginFromLoginScreen() {
		return this.loginFromLoginScreen;
	}

	public boolean isMustDoLoginAutomatically() {
		return this.mustDoLoginAutomatically;
	}

	public boolean mustForceOnlineLogin() {
		return this.forceOnlineLogin;
	}

	public boolean mustValidateDevice() {
		return this.validateDevice;
	}

	public void setFirstLogin(final boolean firstLogin) {
		this.firstLogin = firstLogin;
	}

	public void setForceOnlineLogin(final boolean forceLogin) {
		this.forceOnlineLogin = forceLogin;
	}

	public void setLoginFromLoginScreen(final boolean loginFromLoginScreen) {
		this.loginFromLoginScreen = loginFromLoginScreen;
	}

	public void setLoginType(final LoginType loginType) {
		this.loginType = loginType;
	}

	public void setMustDoLoginAutomatically(final boolean loginAutomatically) {
		this.mustDoLoginAutomatically = loginAutomatically;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public void setPassword(final String password) {
		this.password = password;
	}

	public void setSyncOptions(final SyncOptions syncOptions) {
		this.syncOptions = syncOptions;
	}

	public void setUser(final String user) {
		this.user = user;
	}

	public void setValidateDevice(final boolean validateDevice) {
		this.validateDevice = validateDevice;
	}

	public void setWorkspace(final String workspace) {
		this.workspace = workspace;
	}

	/**
	 * Copies only workspace, user and password from the NFC data; name, type, sync options and
	 * flags keep their defaults. A null argument throws NullPointerException.
	 */
	public Login(LoginNFCData loginNFCData) {

		this.workspace = loginNFCData.getWorkspace();
		this.user = loginNFCData.getUser();
		this.password = loginNFCData.getPassword();

	}

}
