package gaurav.lookup.threads;

import android.content.Context;

/**
 * A background task: init receives a Context before execJob, which returns SUCCESS or FAILURE.
 */
public interface IJob {
    boolean SUCCESS = true;
    boolean FAILURE = false;
    void init(Context context);
    boolean execJob();
}
