/*
 * Wraps an IJob as a Runnable. The job gets its Context while the wrapper is built, on the
 * caller's thread, and execJob runs later on whichever thread calls run; the result is only
 * logged.
 */
package gaurav.lookup.threads;

import android.content.Context;
import android.util.Log;

public class ExecThread implements Runnable {

    private IJob job;

    public ExecThread(IJob job, Context context) {
        this.job = job;
        this.job.init(context);
    }

    @Override
    public void run() {
        boolean status = job.execJob();
        Log.d(ExecThread.class.getSimpleName(), job.getClass().getCanonicalName() + ":: Status - " + status);
    }
}
