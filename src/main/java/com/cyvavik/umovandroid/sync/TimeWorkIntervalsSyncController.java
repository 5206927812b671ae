/*
 * Sends stored work-interval records to the server, then deletes local records according to the
 * server's results. sendData loads every stored interval into pendingIntervals before starting a
 * background thread, and that thread calls connect(). getDataAsJson serializes the same list with
 * Gson, so the list must be loaded before the thread starts. splitKey breaks each result's key
 * into parts. The second part (a date) and the third part (a sequence number) pick the local
 * record to delete.
 */
package com.cyvavik.umovandroid.sync;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cyvavik.umovandroid.lib.util.DateFormatter;
import com.cyvavik.umovandroid.model.BusinessResponseProcessResult;
import com.cyvavik.umovandroid.model.TimeWorkIntervals;
import com.cyvavik.umovandroid.service.FeatureToggleService;
import com.cyvavik.umovandroid.service.TimeWorkIntervalsService;

import com.google.gson.Gson;

import java.util.List;

public class TimeWorkIntervalsSyncController extends BusinessCommunicationSyncController {

    /**
     * Single shared controller: only the first getInstance call's context is kept, and later calls
     * ignore their argument.
     */
    private static TimeWorkIntervalsSyncController instance;

    /**
     * Snapshot shared by getDataAsJson and the deletion pass.
     */
    private List<TimeWorkIntervals> pendingIntervals;

    public static TimeWorkIntervalsSyncController getInstance(Context context) {
        if (instance == null)
            instance = new TimeWorkIntervalsSyncController(context);

        return instance;
    }

    private TimeWorkIntervalsSyncController(Context context) {
        super(context);
    }

    @Override
    public String getUrlServicePath() {
        return "/agent/computeJourneySchedules";
    }

    @Override
    public String getDataAsJson() {
        Gson gson = new Gson();
        return gson.toJson(pendingIntervals);
    }

    public void sendData() {
        // Returns without loading anything while the inherited running flag is set; the worker
        // thread's finally block clears it.
        if (running)
            return;

        FeatureToggleService featureToggleService = new FeatureToggleService(getContext());
        if (!featureToggleService.getFeatureToggle().isEnableWorkingJourney())
            return;

        DateFormatter dateFormatter = new DateFormatter();

        final String todayDate = dateFormatter.parseTodayAsISOFormat();

        final TimeWorkIntervalsService workIntervalsService = new TimeWorkIntervalsService(getContext());

        this.pendingIntervals = workIntervalsService.retrieveAll().getQueryResult();

        if (this.pendingIntervals.size() > 0)
        {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        List<BusinessResponseProcessResult> results = connect();

                        if (results != null) {
                            for (BusinessResponseProcessResult processResult : results) {

                                String[] keyParts = splitKey(processResult.getId());

                                String dateFromKey = keyParts[1];
                                String sequenceFromKey = keyParts[2];

                                // A failed result that is not unprocessable leaves its record for
                                // a later send, while an unprocessable one is deleted by sequence
                                // alone, whatever its date.
                                if (processResult.isSuccess())
                                    deleteSentRecordsWithInitialAndFinalHoursFilledOrNotToday(workIntervalsService, Integer.parseInt(sequenceFromKey), dateFromKey, todayDate);
                                else if(isUnprocessableRecord(processResult))
                                    workIntervalsService.deleteBySequence(Integer.parseInt(sequenceFromKey));
                            }
                        }
                    } catch (Exception e) {
                        // Any exception, including a NumberFormatException from a malformed key,
                        // ends the loop and skips the remaining results.
                        Log.i("uMov", e.toString());
                    }finally {
                        running = false;
                    }
                }
            });

            thread.start();
        }
    }

    /**
     * Deletes a sent record only when both hours are filled or its date is not today. Example:
     * sequence 3 dated today with an initial hour but an empty final hour is kept so it can be
     * sent again once finished, while the same record dated yesterday is deleted.
     */
    public void deleteSentRecordsWithInitialAndFinalHoursFilledOrNotToday(TimeWorkIntervalsService workIntervalsService, int sequence, String date, String todayDate) {
        for (TimeWorkIntervals workIntervals : pendingIntervals) {
            if (workIntervals.getSequence() == sequence && workIntervals.getDate().equals(date)) {
                if ((!TextUtils.isEmpty(workIntervals.getInitialHour()) && !TextUtils.isEmpty(workIntervals.getFinalHour())) || !date.equals(todayDate))
                    workIntervalsService.delete(workIntervals);
            }
        }
    }

}
