// Stand-in for the Firebase transport runtime's JobInfoSchedulerService
// (com.google.android.datatransport): the JobService whose upload jobs the app finishes with
// jobFinished(params, false) once the upload is done.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobParameters;
import android.app.job.JobService;

public class JobInfoSchedulerService extends JobService {
    /** Read, and ignored, by the code that finishes the job. */
    public static int k;

    /** The upload goes on after this returns; the job is finished later. */
    @Override
    public boolean onStartJob(JobParameters params) {
        return true;
    }

    /** A job stopped before it finished is run again. */
    @Override
    public boolean onStopJob(JobParameters params) {
        return true;
    }
}
