/*
 * Shows an about screen whose layout is chosen from the "exposition" string extra, and turns three
 * image buttons into external links. getContentView returns null, so BaseActivity sets no layout
 * and onCreate sets it once the extra is read. onCreate then tints the buttons and registers this
 * activity as their listener, and onClick maps each button id to an ACTION_VIEW intent for a web
 * profile or an email draft.
 */
package gaurav.lookup.activities;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.core.content.ContextCompat;

import gaurav.lookup.R;

public class AboutMe extends BaseActivity implements View.OnClickListener {

    @Override
    protected Integer getContentView() {
        return null;
    }

    @Override
    protected void runAfterSetContentView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String exposition = getIntent().getStringExtra("exposition");

        // Only the value "about" sets a layout; any other value leaves the activity without
        // content, and the matching check below skips the button setup.
        switch (exposition) {
            case "about":
                setContentView(R.layout.about_me);
                break;
        }

        if(exposition.equals("about")) {
            ImageButton linkedin = findViewById(R.id.linkedin);
            ImageButton gmail = findViewById(R.id.gmail);
            ImageButton git = findViewById(R.id.git);

            // SRC_IN keeps each icon's shape but replaces its colors with the primary color, so
            // all three icons share one tint.
            linkedin.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
            gmail.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
            git.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary), PorterDuff.Mode.SRC_IN);

            linkedin.setOnClickListener(this);
            gmail.setOnClickListener(this);
            git.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch(v.getId()){
            case R.id.linkedin:
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://www.linkedin.com/in/example-developer"));
                startActivity(intent);
                return;
            case R.id.gmail:
                intent = new Intent(Intent.ACTION_VIEW);
                // The mailto URI opens a mail app with the subject already filled and an empty
                // body.
                intent.setData(Uri.parse("mailto:developer@mail.example?subject=Regarding Look up&body="));
                startActivity(intent);
                return;
            case R.id.git:
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://github.com/example-developer"));
                startActivity(intent);
                return;
        }
    }
}
