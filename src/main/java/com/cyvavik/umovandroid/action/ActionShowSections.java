/*
 * Starts the sections screen from the given activity. It passes as an extra whether a list with
 * only one section should stay on screen instead of opening that section directly; the flag is
 * false until its setter is called.
 */
package com.cyvavik.umovandroid.action;

import android.app.Activity;
import android.content.Intent;

import com.cyvavik.umovandroid.activity.SectionsActivity;

/**
 * Opens the sections screen of the running execution.
 */
public class ActionShowSections {
	private final Activity activity;
	private boolean showSectionsListWithOnlyOneRegister;

	public ActionShowSections(Activity activity) {
		this.activity = activity;
	}

	public void setShowSectionsListWithOnlyOneRegister(boolean showSectionsListWithOnlyOneRegister) {
		this.showSectionsListWithOnlyOneRegister = showSectionsListWithOnlyOneRegister;
	}

	public void executeOnCurrentThread() {
		activity.startActivity(new Intent(activity, SectionsActivity.class)
				.putExtra(SectionsActivity.EXTRA_SHOW_WITH_ONE_REGISTER, showSectionsListWithOnlyOneRegister));
	}
}
