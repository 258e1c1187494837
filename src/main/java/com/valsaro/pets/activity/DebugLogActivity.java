/*
 * Shows the SuperLog text in a scrolling TextView, empties both the log and the view on clear, and
 * shares the log file as a text/plain attachment through a FileProvider content URI.
 */
package com.valsaro.pets.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;

import com.valsaro.pets.R;
import com.valsaro.pets.util.SuperLog;

import java.io.File;

public class DebugLogActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_log);
        final TextView log = (TextView) findViewById(R.id.log);
        // The movement method lets the TextView scroll its own content when the log is longer than
        // the view.
        log.setMovementMethod(new ScrollingMovementMethod());
        log.setText(SuperLog.getLogText());
    }

    public void onClearClicked(View view) {
        SuperLog.clearLog();
        ((TextView) findViewById(R.id.log)).setText("");
    }

    public void onShareClicked(View view) {
        final File logFile = SuperLog.getLogFile();
        // The authority string has to match a FileProvider declared for the app, and getUriForFile
        // throws IllegalArgumentException when the file lies outside that provider's configured
        // paths.
        final Uri uri = FileProvider.getUriForFile(this,"com.valsaro.pets.FileProvider", logFile);
        startActivity(ShareCompat.IntentBuilder.from(this)
                .setType("text/plain")
                .addStream(uri)
                .setSubject("Pets Android app debug logs")
                .setText("Attached app logs file.")
                .getIntent());
    }
}
