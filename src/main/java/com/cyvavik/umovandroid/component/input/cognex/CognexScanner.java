package com.cyvavik.umovandroid.component.input.cognex;

import android.app.Activity;
import android.content.Intent;

import com.cyvavik.umovandroid.component.input.BarcodeScanner;
import com.cyvavik.umovandroid.model.Field;

/**
 * Stand-in for the Cognex camera reader, a device: a read starts it as an activity for result, with
 * the code type to read as an extra.
 */
public class CognexScanner {
	public static final String ACTION_READ = "com.cyvavik.alpharh.action.READ_COGNEX";

	private final Activity activity;

	public CognexScanner(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Uses the extra name and request code of BarcodeScanner, so one onActivityResult handler
	 * receives results from every reader.
	 */
	public void read(Field field, int codeType) {
		activity.startActivityForResult(new Intent(ACTION_READ).putExtra(BarcodeScanner.EXTRA_CODE_TYPE, codeType), BarcodeScanner.REQUEST_READ);
	}
}
