/*
 * Sends a subclass's records to the server and reads back the per-record results. A subclass
 * supplies a service path and a JSON body. connect() appends the path to the server URL from the
 * default preferences, POSTs the body as UTF-8 and parses the reply as a JSON array of
 * BusinessResponseProcessResult. splitKey and isUnprocessableRecord help subclasses match those
 * results to their records and pick out the rejected ones.
 */
package com.cyvavik.umovandroid.sync;

import android.content.Context;
import android.preference.PreferenceManager;

import com.cyvavik.alpharh.R;
import com.cyvavik.umovandroid.model.BusinessResponseProcessResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Posts a controller's records as JSON to the server and reads back one result per record.
 */
public abstract class BusinessCommunicationSyncController {
	public static final String SERVER_URL_SETTING = "server_url";

	private final Context context;
	/**
	 * Set to true when connect starts; nothing in this class sets it back to false.
	 */
	protected boolean running;

	public BusinessCommunicationSyncController(Context context) {
		this.context = context;
	}

	public abstract String getUrlServicePath();

	public abstract String getDataAsJson();

	public Context getContext() {
		return context;
	}

	/**
	 * The server URL setting, or the default the app ships with.
	 */
	public static String getServerUrl(Context context) {
		// The resource default is used only when the key is absent; an empty stored string is
		// returned as is.
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getString(SERVER_URL_SETTING, context.getString(R.string.default_server_url));
	}

	protected List<BusinessResponseProcessResult> connect() throws Exception {
		running = true;
		HttpURLConnection connection = (HttpURLConnection) new URL(getServerUrl(context) + getUrlServicePath()).openConnection();
		try {
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			try (OutputStream output = connection.getOutputStream()) {
				output.write(getDataAsJson().getBytes(StandardCharsets.UTF_8));
			}
			// HttpURLConnection throws from getInputStream for error statuses, so connect
			// propagates an exception instead of returning results.
			try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
				return new Gson().fromJson(reader, new TypeToken<List<BusinessResponseProcessResult>>() { }.getType());
			}
		} finally {
			connection.disconnect();
		}
	}

	protected String[] splitKey(String id) {
		// The default split drops trailing empty parts: "0|2020-01-01|1" gives three parts, while
		// "a||" gives only ["a"].
		return id.split("\\|");
	}

	protected boolean isUnprocessableRecord(BusinessResponseProcessResult result) {
		// Both conditions must hold: a failed result with any other status, or a successful one
		// with 422, is not counted.
		return !result.isSuccess() && result.getStatus() == 422;
	}
}
