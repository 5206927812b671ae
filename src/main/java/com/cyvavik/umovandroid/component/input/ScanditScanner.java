package com.cyvavik.umovandroid.component.input;

import android.app.Activity;
import android.content.Intent;

import com.cyvavik.umovandroid.model.Field;

/**
 * Stand-in for the Scandit camera reader, a device: a read starts it as an activity for result,
 * with the code type to read as an extra.
 */
public class ScanditScanner {
	public static final String ACTION_READ = "com.cyvavik.alpharh.action.READ_SCANDIT";

	/**
	 * The result reaches the given activity under BarcodeScanner.REQUEST_READ, with the same
	 * code-type extra as the other readers.
	 */
	public void read(Activity activity, Field field, int codeType) {
		activity.startActivityForResult(new Intent(ACTION_READ).putExtra(BarcodeScanner.EXTRA_CODE_TYPE, codeType), BarcodeScanner.REQUEST_READ);
	}
}
