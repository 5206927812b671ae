/*
 * Pulls the server's data from the /sync endpoint and applies it. The request carries a header
 * with the current local time as URL parameters. The whole body is read first, line by line: each
 * non-blank line is split on '|' and filed under its first field. Each group then goes, in order
 * of first appearance, to the extractor registered for that name. Only ACTIVITYTYPE is registered,
 * so any other group is read and then dropped.
 */
package com.cyvavik.umovandroid.sync;

import android.content.Context;

import com.cyvavik.umovandroid.model.SyncHeader;
import com.cyvavik.umovandroid.sync.extraction.ActivityTypeExtractor;
import com.cyvavik.umovandroid.sync.extraction.EntityExtractor;
import com.cyvavik.umovandroid.sync.extraction.RecordData;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Downloads the server's data: lines "ENTITY|field|field|...", grouped by entity and handed to the
 * extractor registered for it; entities without one are skipped.
 */
public class DownloadSyncController {
	private final Context context;
	/**
	 * Keys must equal the first field of a line exactly, since the lookup is case-sensitive.
	 */
	private final Map<String, EntityExtractor> extractors = new HashMap<String, EntityExtractor>();

	public DownloadSyncController(Context context) {
		this.context = context;
		extractors.put("ACTIVITYTYPE", new ActivityTypeExtractor(context));
	}

	public void download() throws Exception {
		SyncHeader syncHeader = new SyncHeader();
		// Locale.US keeps ASCII digits. The pattern has no zone, so the time is in the device's
		// default time zone.
		syncHeader.setDateAndTime(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date()));
		URL url = new URL(BusinessCommunicationSyncController.getServerUrl(context) + "/sync?" + syncHeader.toUrlParametersString());
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		// LinkedHashMap keeps entities in the order the server first lists them, so extractors run
		// in that order.
		Map<String, List<RecordData>> recordsByEntity = new LinkedHashMap<String, List<RecordData>>();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				if (!line.trim().isEmpty()) {
					// A limit of -1 keeps trailing empty fields, so positions stay fixed for
					// RecordData's sequential reads. For example, "OTHER|1" becomes ["OTHER", "1"]
					// and yields a record with the single field "1".
					String[] parts = line.split("\\|", -1);
					recordsByEntity.computeIfAbsent(parts[0], entity -> new ArrayList<RecordData>())
							.add(new RecordData(Arrays.asList(parts).subList(1, parts.length)));
				}
			}
		} finally {
			// The connection is closed before any extractor runs, so a read failure leaves the
			// database untouched.
			connection.disconnect();
		}
		for (Map.Entry<String, List<RecordData>> entity : recordsByEntity.entrySet()) {
			EntityExtractor extractor = extractors.get(entity.getKey());
			if (extractor != null) {
				extractor.extract(entity.getValue());
			}
		}
	}
}
