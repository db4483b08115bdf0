/*
 * First-run introduction. On creation it builds the slide deck when the stored toShowIntro flag is
 * set or the intent marks test mode; otherwise it goes straight to SplashScreen and closes. The
 * flag is cleared as soon as the slides are added, so the deck appears at most once outside test
 * mode. Both Done and Skip end by starting SplashScreen.
 */
package gaurav.lookup.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.github.paolorotolo.appintro.AppIntro;
import com.github.paolorotolo.appintro.AppIntroFragment;

import gaurav.lookup.R;
import gaurav.lookup.util.SettingsProperties;
import gaurav.lookup.util.Utilities;

/*
Intro activity for first run
 */
public class IntroActivity extends AppIntro {
    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        // Starts the splash screen and finishes, so Back does not return to the slides.
        Intent wizard = new Intent(this, SplashScreen.class);
        startActivity(wizard);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sharedPreferences = SettingsProperties.getPreferences(this);
        // Defaults to true, so a fresh install with no stored value shows the slides.
        boolean toShowIntro = sharedPreferences.getBoolean("toShowIntro", true);
        if (toShowIntro || Utilities.isTestMode(getIntent())) {
            try {
                addSlide(AppIntroFragment.newInstance("Welcome to Lookup!", "Your Personal Pop-Up Dictionary.", R.drawable.lookup, Color.parseColor("#263238")));
                addSlide(AppIntroFragment.newInstance("Select a word and press Look Up", "And get a Pop-Up with the Definition.", R.drawable.phone_screenshot_1, Color.parseColor("#263238")));
                addSlide(AppIntroFragment.newInstance("Copy/Share any word", "And get a Pop-Up with the Definition.", R.drawable.copy, Color.parseColor("#263238")));
                addSlide(AppIntroFragment.newInstance("Dark & Amoled Mode", "For the night owls", R.drawable.ic_intro_dark_mode, Color.parseColor("#000000")));
                addSlide(AppIntroFragment.newInstance("Google Drive Sync (Pro)", "Sync every search and favourites to the drive", R.drawable.google_drive_icon, Color.parseColor("#263238")));
                addSlide(AppIntroFragment.newInstance("Add Notes to Words!", "Need to remember something with a word? Look up makes it easy for you now!", R.drawable.note_ss, Color.parseColor("#263238")));
                addSlide(AppIntroFragment.newInstance("Create Anki Flashcards!", "Want to practice for GRE, TOEFL etc? Lookup supports creating Anki Flashcards on a tap!", R.drawable.anki_intro_activity, Color.parseColor("#263238")));

                // Hides the skip button; onSkipPressed still clears the flag if it is ever called.
                showSkipButton(false);
                // Written before the user reaches the end, so leaving midway still counts as seen;
                // an exception while adding slides skips this write, and the intro shows again
                // next time.
                sharedPreferences.edit().putBoolean("toShowIntro", false).apply();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Intent wizard = new Intent(this, SplashScreen.class);
            startActivity(wizard);
            finish();
        }

    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        SharedPreferences sharedPreferences = SettingsProperties.getPreferences(this);
        // Clears the flag again before delegating to the done path.
        sharedPreferences.edit().putBoolean("toShowIntro", false).apply();
        onDonePressed(currentFragment);
    }
}
