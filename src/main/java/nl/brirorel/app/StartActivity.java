package nl.brirorel.app;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONObject;

public class StartActivity extends Activity {

    private boolean mPaused;
    private static final String URL_HOST = "https://brirorel.com/";
    private static final String PATH_PREFIX_I = "i/";
    private static final String PATH_PREFIX_ITEM = "item/";
    private static final String PATH_PREFIX_HASH_ITEM = "#item/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent inputIntent) {
        super.onNewIntent(inputIntent);
        handleIntent(inputIntent);
    }

    private void handleIntent(Intent inputIntent) {
        Uri data = inputIntent.getData();
        // If there's a brirorel url, store it in SharedPreferences
        if (data != null) {
            // Check what to do with the incoming url
            String incomingUrl = data.toString();
            String path = incomingUrl.startsWith(URL_HOST) ? incomingUrl.substring(URL_HOST.length()) : null;
            if (path == null || (!path.startsWith(PATH_PREFIX_I) && !path.startsWith(PATH_PREFIX_ITEM) && !path.startsWith(PATH_PREFIX_HASH_ITEM))) {
                // No item URL so just send it to the browser
                startActivity(new Intent(Intent.ACTION_VIEW, data));
                // Non-item links skip MainActivity entirely.
                return;
            }

            // Store brirorel URL
            SharedPreferences sharedPreferences = getSharedPreferences("prefs", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("incoming", incomingUrl);
            // commit writes synchronously, so the URL is stored before MainActivity is started
            // below.
            editor.commit();
        }

        // Create intent and bring an existing MainActivity to the front if present in stack
        Intent mainActivityIntent = new Intent(this, MainActivity.class);

        // Check if there was a push notification with a url and put it into the intent
        try {
            // Any failure here, such as no extras, no push key, invalid JSON or no "url" field, is
            // only logged, and MainActivity still starts without the extra.
            String pushData = inputIntent.getExtras().getString("com.parse.Data");
            JSONObject jsonObject = new JSONObject(pushData);
            String url = jsonObject.getString("url");
            mainActivityIntent.putExtra("PUSH_NOTIFICATION_URL", url);
        }
        catch (Exception e)
        {
            Log.e("BrirorelApp", e.toString());
        }

        mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(mainActivityIntent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume passes, but resuming after being paused finishes this activity.
        if (mPaused) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPaused = false;
    }
}
