package com.cyvavik.umovandroid.lib.expressions.flow;

/**
 * What expressions tell the flow to do: 1 goes on, 3 stops, 7 hides; with a message.
 */
public class ExpressionsFlow {
	private final byte flow;
	private final String message;

	public ExpressionsFlow(byte flow, String message) {
		this.flow = flow;
		this.message = message;
	}

	public byte getFlow() {
		return flow;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * Keeps the higher flow and joins the messages that are not empty.
	 */
	public static ExpressionsFlow mergeExpressionsFlow(ExpressionsFlow first, ExpressionsFlow second) {
		String message = first.getMessage().isEmpty() ? second.getMessage()
				: second.getMessage().isEmpty() ? first.getMessage() : first.getMessage() + "\n" + second.getMessage();
		// Example: merging (1, "") with (3, "A") gives (3, "A"); merging that with (7, "B") gives
		// (7, "A\nB"). Neither message may be null, since isEmpty is called on both.
		return new ExpressionsFlow((byte) Math.max(first.getFlow(), second.getFlow()), message);
	}
}
