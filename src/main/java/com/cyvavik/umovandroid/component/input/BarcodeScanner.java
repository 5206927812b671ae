package com.cyvavik.umovandroid.component.input;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the device's barcode reader: a read starts the reader as an activity for result,
 * with the code type to read as an extra.
 */
public class BarcodeScanner {
	public static final String ACTION_READ = "com.cyvavik.alpharh.action.READ_BARCODE";
	public static final String EXTRA_CODE_TYPE = "codeType";
	/**
	 * All three readers share this request code, so a result cannot tell which reader produced it.
	 */
	public static final int REQUEST_READ = 4001;

	private final Activity activity;

	public BarcodeScanner(Activity activity) {
		this.activity = activity;
	}

	/**
	 * The result arrives in this activity's onActivityResult.
	 */
	public void read(int codeType) {
		activity.startActivityForResult(new Intent(ACTION_READ).putExtra(EXTRA_CODE_TYPE, codeType), REQUEST_READ);
	}
}
