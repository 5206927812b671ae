/*
 * Collects the parameters of one sync request and renders some of them as a URL query string in
 * toUrlParametersString. Callers fill it through setters. The date, stat, verbas, package size,
 * sync counter, compression flag, partner id and compilation name feed the string. Battery level,
 * push alias, SSO token, device id and the device-id validation flag are read back only through
 * their getters.
 */
package com.cyvavik.umovandroid.model;

public class SyncHeader {
	private String login = "";
	private String password = "";
	private int batteryLevel;
	private String compilationName;
	private String pushDeviceAlias;
	/**
	 * Empty by default, so a header whose date was never set still renders a bare dth= parameter
	 * instead of dth=null.
	 */
	private String dateAndTime = "";
	private int stat;
	private long verbas;
	private int packageSize;
	private boolean dataCompressionEnable;
	/**
	 * Like dateAndTime, verbas, packageSize and dataCompressionEnable, this has a setter but no
	 * getter, so it leaves the object only through toUrlParametersString.
	 */
	private long syncCounter;
	private boolean syncMustSendData;
	private String ssoToken;
	/**
	 * Boxed so that null can mean no partner; toUrlParametersString renders null as partner=0.
	 */
	private Long partnerId;
	private String deviceId = "";
	private boolean mustValidateDeviceId;

	public int getBatteryLevel() {
		return batteryLevel;
	}

	public String getCompilationName() {
		return compilationName;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public boolean getMustValidateDeviceId() {
		return mustValidateDeviceId;
	}

	public Long getPartnerId() {
		return partnerId;
	}

	public String getPushDeviceAlias() {
		return pushDeviceAlias;
	}

	public String getSsoToken() {
		return ssoToken;
	}

	public int getStat() {
		return stat;
	}

	public boolean isSyncMustSendData() {
		return syncMustSendData;
	}

	public void setBatteryLevel(int batteryLevel) {
		this.batteryLevel = batteryLevel;
	}

	public void setCompilationName(String compilationName) {
		this.compilationName = compilationName;
	}

	public void setDataCompressionEnable(boolean dataCompressionEnable) {
		this.dataCompressionEnable = dataCompressionEnable;
	}

	public void setDateAndTime(String dateAndTime) {
		this.dateAndTime = dateAndTime;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public void setMustValidateDeviceId(boolean validateDeviceId) {
		this.mustValidateDeviceId = validateDeviceId;
	}

	public void setPackageSize(int packageSize) {
		this.packageSize = packageSize;
	}

	public void setPartnerId(Long partnerId) {
		this.partnerId = partnerId;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPushDeviceAlias(String pushDeviceAlias) {
		this.pushDeviceAlias = pushDeviceAlias;
	}

	public void setSsoToken(String ssoToken) {
		this.ssoToken = ssoToken;
	}

	public void setStat(int stat) {
		this.stat = stat;
	}

	public void setSyncCounter(long syncCounter) {
		this.syncCounter = syncCounter;
	}

	public void setSyncMustSendData(boolean syncMustSendData) {
		this.syncMustSendData = syncMustSendData;
	}

	public void setVerbas(long verbas) {
		this.verbas = verbas;
	}

	/**
	 * Parameters are joined with & in a fixed order, with no leading ? or &, so the caller must
	 * add the separator to the base URL. Each value is appended in its plain string form without
	 * URL encoding. With no setter called, the result is
	 * pdvcod=-1&ver=08.36&verdic=80&dth=&stat=0&verbas=0&size=0&sinccounter=0&app=mob&platform=android&compacta=N&partner=0&compilacao=umovme.
	 */
	public String toUrlParametersString() {
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("pdvcod=" + -1);
		stringBuffer.append("&ver=" + "08.36");
		stringBuffer.append("&verdic=" + 80);
		stringBuffer.append("&dth=" + dateAndTime);
		stringBuffer.append("&stat=" + stat);
		stringBuffer.append("&verbas=" + verbas);
		stringBuffer.append("&size=" + packageSize);
		stringBuffer.append("&sinccounter=" + syncCounter);
		stringBuffer.append("&app=mob&platform=android");
		stringBuffer.append("&compacta=" + (dataCompressionEnable ? "S" : "N"));
		// A partner id of 42 renders partner=42. Null falls back to 0 so the key is always
		// present.
		stringBuffer.append("&partner=" + (getPartnerId() != null ? String.valueOf(getPartnerId()) : "0"));
		stringBuffer
				.append("&compilacao=" + (getCompilationName() != null ? getCompilationName() : "umovme"));
		return stringBuffer.toString();
	}
}
