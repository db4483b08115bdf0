/*
 * Shows a screen that only inflates the shake_widget_exposition layout and holds no logic of its
 * own.
 */
package gaurav.lookup.activities;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

import gaurav.lookup.R;

public class ShakeExpostion extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shake_widget_exposition);
    }
}
