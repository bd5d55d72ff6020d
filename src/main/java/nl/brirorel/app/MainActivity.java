/*
 * Hosts one JavaScript-enabled WebView that opens the site's home page on creation and, on each
 * resume, loads any URL queued in the "incoming" shared preference or in the current intent's
 * PUSH_NOTIFICATION_URL extra.
 */
package nl.brirorel.app;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.webkit.WebView;

public class MainActivity extends Activity {

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView = new WebView(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        setContentView(mWebView);
        mWebView.loadUrl("https://brirorel.com/");
    }

    @Override
    protected void onNewIntent(Intent inputIntent) {
        super.onNewIntent(inputIntent);
        // Replacing the stored intent lets onResume, which runs after this, read the new intent's
        // extra instead of the original launch intent.
        setIntent(inputIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = getSharedPreferences("prefs", MODE_PRIVATE);
        String incomingUrl = sharedPreferences.getString("incoming", null);
        if (incomingUrl != null) {
            // Removing the key before loading shows the URL once rather than on every later
            // resume.
            sharedPreferences.edit().remove("incoming").commit();
            mWebView.loadUrl(incomingUrl);
        }
        String pushUrl = getIntent().getStringExtra("PUSH_NOTIFICATION_URL");
        // When both sources hold a URL, this one is loaded last.
        if (pushUrl != null) {
            getIntent().removeExtra("PUSH_NOTIFICATION_URL");
            mWebView.loadUrl(pushUrl);
        }
    }
}
