package gaurav.lookup.threads;

import android.content.Context;

/**
 * A background task: init receives a Context before execJob, which returns SUCCESS or FALIURE.
 */
public interface IJob {
    boolean SUCCESS = true;
    boolean FALIURE = false;
    void init(Context context);
    boolean execJob();
}
