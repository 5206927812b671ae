package com.cyvavik.umovandroid.model;

/**
 * Parameters the server sets for the whole app: the default item of sections without items, and
 * the agent using the device.
 */
public class SystemParameters {
	/**
	 * Both ids are fixed at construction; the class has no setters.
	 */
	private final long defaultItemId;
	private final long agentId;

	public SystemParameters(long defaultItemId, long agentId) {
		this.defaultItemId = defaultItemId;
		this.agentId = agentId;
	}

	public long getAgentId() {
		return agentId;
	}

	public long getDefaultItemId() {
		return defaultItemId;
	}
}
