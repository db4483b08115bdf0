package gaurav.lookup.services;

import android.app.job.JobParameters;
import android.app.job.JobService;

import gaurav.lookup.util.Utilities;

public class ClipboardJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        Utilities.startForegroundClipboardService(getApplicationContext());
        // false tells the scheduler the work is done: starting the service is all the job does.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Utilities.stopForegroundClipboardService(getApplicationContext());
        // true asks the scheduler to reschedule the job.
        return true;
    }
}
