/*
 * Displays the "show" extra after passing it through UnicodeUtils.unescape, and cancels the
 * notification whose id comes from an int extra. The raw, non-unescaped value is what goes to the
 * log and the toast.
 */
package com.jd.jalvadex.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.jd.jalvadex.R;
import com.jd.jalvadex.utils.UnicodeUtils;

public class ShowMessageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_message);

        Intent intent = getIntent();
        String show = intent.getStringExtra("show");
        TextView show_message = (TextView) findViewById(R.id.textView1);
        // When the extra is absent the id defaults to 0, and cancel is then called with 0.
        int notyId = getIntent().getIntExtra("", 0);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(notyId);

        show_message.setText(UnicodeUtils.unescape(show));
        Log.e("ShowMessageActivity", show);
        Toast.makeText(this, "" + show, Toast.LENGTH_LONG).show();
    }

}
