/*
 * Test helpers that act for the user and the Android scheduler under Robolectric. waitFor and
 * settle alternate idling the main looper with short sleeps so that background threads and posted
 * callbacks finish. The nextStarted and startNext helpers read the started-activity queue, which
 * is consumed as it is read, and launch the matching activity. The rest click buttons or collect
 * visible text from a view tree.
 */
package gaurav.lookup;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import gaurav.lookup.activities.Search;
import gaurav.lookup.activities.SplashScreen;

/** Drives the app under Robolectric as a user and Android would: main looper, AsyncTasks, started activities. */
public final class AppRobot {

    private AppRobot() {
    }

    /** Runs the main looper while background work goes on, until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is wall-clock time, since real background threads keep running while the
        // looper is idled.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idling before each check lets callbacks posted by background work update state
            // first.
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            sleep();
        }
    }

    /** Lets background work and the main looper settle for a short while. */
    public static void settle() {
        // Ten rounds of idling plus a 20 ms sleep, about 200 ms, with no condition checked.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper();
            sleep();
        }
    }

    /** The app's first run, as SplashScreen does it: builds the search tables and indexes, then opens Search. */
    public static void firstRun() {
        // Only the next started intent is waited for and consumed; no activity is built from it.
        nextStarted(Robolectric.buildActivity(SplashScreen.class).setup().get());
    }

    /** The intent of the activity that this one started last, waiting for it. */
    public static Intent nextStarted(Activity from) {
        // A one-slot array lets the lambda keep the intent it took, because getNextStartedActivity
        // removes it from the queue.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = Shadows.shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Starts the app's activity that was started next (implicit intents such as permission requests skipped). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T startNext(Activity from) throws ClassNotFoundException {
        Intent intent = nextStarted(from);
        // Intents without a component, such as implicit ones, are consumed and passed over.
        while (intent.getComponent() == null) {
            intent = nextStarted(from);
        }
        // The class comes from the intent's component name; an unknown name throws
        // ClassNotFoundException, and the cast to T is not checked.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume with the started intent.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** The intent of the next activity of the given class that this one started, skipping others before it. */
    public static Intent nextStarted(Activity from, Class<? extends Activity> type) {
        Intent intent = nextStarted(from);
        // Each non-matching intent starts a fresh wait, so a class that never starts fails after
        // 10 s.
        while (intent.getComponent() == null || !type.getName().equals(intent.getComponent().getClassName())) {
            intent = nextStarted(from);
        }
        return intent;
    }

    /** Starts the next activity of the given class that this one started, skipping others started before it. */
    public static <T extends Activity> T startNext(Activity from, Class<T> type) {
        T activity = Robolectric.buildActivity(type, nextStarted(from, type)).setup().get();
        settle();
        return activity;
    }

    /** Picks an item of Search's drawer and starts the screen it opens. */
    public static <T extends Activity> T fromDrawer(Search search, int item, Class<T> type) {
        ((NavigationView) search.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // performIdentifierAction runs the drawer's selection handling as a tap would.
        return startNext(search, type);
    }

    /** Whether an activity of the given class was started since the last look; empties the started queue. */
    public static boolean started(Activity from, Class<? extends Activity> type) {
        settle();
        boolean found = false;
        for (Intent i; (i = Shadows.shadowOf(from).getNextStartedActivity()) != null; ) {
            // The loop keeps going after a match, so the queue is always left empty.
            found |= i.getComponent() != null && type.getName().equals(i.getComponent().getClassName());
        }
        return found;
    }

    /** Passes the intro slides as a user does: Next until the button says Done, then Done. */
    public static void passIntro(Activity intro) {
        Button next = button(intro.getWindow().getDecorView(), "Next");
        // The button is found once and its text is read again after each click, so the loop ends
        // when that same view changes its label.
        while ("Next".contentEquals(next.getText())) {
            next.performClick();
        }
        next.performClick();
    }

    private static Button button(View view, String text) {
        // Depth-first: the first matching button in child order is returned, or null if there is
        // none.
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the visible views under root, one a line. */
    public static String texts(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is not VISIBLE hides its whole subtree, children included.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that the catch cleared, so callers can still see it.
            Thread.currentThread().interrupt();
        }
    }
}
