/*
 * Launches the app as a launcher would: it queries the app's own package for activities answering
 * MAIN with the LAUNCHER category, builds the first match, passes the intro and follows two
 * started screens to Search. It prints each screen's text, then draws the Search window into a
 * bitmap and writes it as a PNG. NATIVE graphics mode is what lets that drawing produce real
 * pixels.
 */
package gaurav.lookup;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): launches the app from its launcher activity under Robolectric, passes the intro as a
 * user does, lands on Search, prints what the screen shows and writes target/screenshots/search.png.
 * Not part of the test run (surefire excludes it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Only the first matching activity is used, and an empty result throws here.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        Activity intro = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class),
                launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name)).setup().get();
        System.out.println("== " + intro.getClass().getSimpleName() + "\n" + AppRobot.texts(intro));
        AppRobot.passIntro(intro);
        // The intro starts the splash screen, and the splash screen starts Search.
        Activity splash = AppRobot.startNext(intro);
        Activity search = AppRobot.startNext(splash);
        AppRobot.settle();
        System.out.println("== " + search.getClass().getSimpleName() + "\n" + AppRobot.texts(search));

        View root = search.getWindow().getDecorView().getRootView();
        // The bitmap takes the decor view's laid-out size, so the screen must already be laid out;
        // a zero width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/search.png");
        // Creates target/screenshots if it does not already exist.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }
}
