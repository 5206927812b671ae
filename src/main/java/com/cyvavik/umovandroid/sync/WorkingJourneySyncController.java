/*
 * Sends working-journey records whose task has a central id to the server, then deletes each
 * record the server answers for. sendData loads the records into pendingJourneys, which
 * getDataAsJson serializes with Gson. A background thread then calls connect() and walks the
 * results. Each result key is split, and its first part (a task id) and second part (a date)
 * select the record to delete.
 */
package com.cyvavik.umovandroid.sync;

import android.content.Context;
import android.util.Log;

import com.cyvavik.umovandroid.model.BusinessResponseProcessResult;
import com.cyvavik.umovandroid.model.WorkingJourney;
import com.cyvavik.umovandroid.service.FeatureToggleService;
import com.cyvavik.umovandroid.service.WorkingJourneyReadyToBeSentService;

import com.google.gson.Gson;

import java.util.List;

public class WorkingJourneySyncController extends BusinessCommunicationSyncController {

    private static WorkingJourneySyncController instance;

    private List<WorkingJourney> pendingJourneys;

    /**
     * Shared single controller: only the first caller's context is kept.
     */
    public static WorkingJourneySyncController getInstance(Context context) {
        if (instance == null)
            instance = new WorkingJourneySyncController(context);

        return instance;
    }

    private WorkingJourneySyncController(Context context) {
        super(context);
    }

    @Override
    public String getUrlServicePath() {
        return "/task/computeDailyResume";
    }

    @Override
    public String getDataAsJson() {
        Gson gson = new Gson();
        return gson.toJson(pendingJourneys);
    }

    public void sendData() {
        // Returns early while the inherited running flag is set; the worker's finally block clears
        // it.
        if (running)
            return;

        FeatureToggleService featureToggleService = new FeatureToggleService(getContext());
        if (!featureToggleService.getFeatureToggle().isEnableWorkingJourney())
            return;

        final WorkingJourneyReadyToBeSentService workingJourneyReadyToBeSentService = new WorkingJourneyReadyToBeSentService(getContext());

        this.pendingJourneys = workingJourneyReadyToBeSentService.retrieveWithTaskWithCentralId().getQueryResult();

        if (this.pendingJourneys.size() > 0)
        {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        List<BusinessResponseProcessResult> results = connect();

                        if (results != null) {
                            for (BusinessResponseProcessResult processResult : results) {

                                String[] keyParts = splitKey(processResult.getId());

                                // Success and unprocessable results are handled alike here, since
                                // both remove the record, so only other failures leave it in place
                                // for a retry.
                                if (processResult.isSuccess() || isUnprocessableRecord(processResult))
                                    workingJourneyReadyToBeSentService.deleteByTaskAndDate(Long.valueOf(keyParts[0]), keyParts[1]);
                            }
                        }
                    } catch (Exception e) {
                        // A failed connection or a key whose first part is not a number is logged,
                        // and the remaining results are not processed.
                        Log.i("uMov", e.toString());
                    }finally {
                        running = false;
                    }
                }
            });

            thread.start();
        }
    }

}
