/*
 * Robolectric tests start StartActivity with an intent, take the intent it launches next, and
 * check where it leads: plain launches, item links and push data reach MainActivity, whose
 * WebView's last loaded URL is compared, while other links become ACTION_VIEW intents.
 */
package nl.brirorel.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    private Intent start(Intent inputIntent) {
        // setup drives the activity through create, start and resume before the launched intent is
        // read.
        return shadowOf(Robolectric.buildActivity(StartActivity.class, inputIntent).setup().get()).getNextStartedActivity();
    }

    private String shown(MainActivity activity) {
        // Child zero of the content frame is the WebView passed to setContentView.
        return shadowOf((WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl();
    }

    private String shown(Intent intent) {
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return shown(Robolectric.buildActivity(MainActivity.class, intent).setup().get());
    }

    @Test
    public void launchShowsHomePageInFront() {
        Intent intent = start(new Intent());
        assertNotEquals(0, intent.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        assertEquals("https://brirorel.com/", shown(intent));
    }

    @Test
    public void itemLinksAreShown() {
        // The short, long and fragment forms of an item path are all expected to reach
        // MainActivity unchanged.
        for (String path : new String[] {"i/1", "item/2", "#item/3"}) {
            String url = "https://brirorel.com/" + path;
            assertEquals(url, shown(start(new Intent(null, Uri.parse(url)))));
        }
    }

    @Test
    public void otherLinksGoToBrowser() {
        // Covers a non-item path on the site and an item path on another host.
        for (String url : new String[] {"https://brirorel.com/about", "https://example.org/i/1"}) {
            Intent intent = start(new Intent(null, Uri.parse(url)));
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(url, intent.getDataString());
        }
    }

    @Test
    public void pushUrlIsShown() {
        var main = Robolectric.buildActivity(MainActivity.class).setup();
        // Pausing before newIntent mirrors a reused activity, so onResume reads the URL taken from
        // the JSON data.
        main.pause().newIntent(start(new Intent().putExtra("com.parse.Data", "{\"url\":\"https://brirorel.com/item/9\"}"))).resume();
        assertEquals("https://brirorel.com/item/9", shown(main.get()));
        // Push data without a url falls back to the home page.
        assertEquals("https://brirorel.com/", shown(start(new Intent().putExtra("com.parse.Data", "{}"))));
    }

    @Test
    public void resumeAfterPauseFinishes() {
        var controller = Robolectric.buildActivity(StartActivity.class, new Intent()).setup();
        assertFalse(controller.get().isFinishing());
        // Finishing is expected only on the resume that follows a pause.
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
    }
}
