package gaurav.lookup.services;

import android.app.job.JobParameters;
import android.app.job.JobService;

import gaurav.lookup.util.Utilities;

public class ClipboardJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        Utilities.startForegroundClipboardService(getApplicationContext());
        // true tells the scheduler the work continues after this method returns.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Utilities.stopForegroundClipboardService(getApplicationContext());
        // true asks the scheduler to reschedule the job.
        return true;
    }
}
