/*
 * Tests the launch screen. With a server running, it must store parent categories and categories
 * in the local database before a delayed start of the login form. With no server, it must show a
 * connection error and stay open. The first test then builds MainActivity from the recorded intent
 * and, with no login stored, expects the code field to remain visible.
 */
package com.ac.abraiptv;

import static com.ac.abraiptv.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ac.abraiptv.activity.MainActivity;
import com.ac.abraiptv.activity.SplashScreenActivity;
import com.ac.abraiptv.room.CategoryLiveRepository;
import com.ac.abraiptv.room.ParentCategoryLiveRepository;
import com.ac.abraiptv.standin.ApiStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Also the app's start here: the launcher against the API stand-in, up to the login form. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @Test
    public void storesCategoriesThenOpensTheLoginForm() throws Exception {
        try (ApiStandIn api = TestSupport.startApi()) {
            SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
            assertTrue(splash.findViewById(android.R.id.content).isShown());
            CategoryLiveRepository categories = new CategoryLiveRepository(splash);
            // The sync is complete when parent "1" has its two categories. Parent "2" is "News",
            // with "World News" as its first category.
            assertTrue(idleUntil(() -> categories.getAll("1").size() == 2, 5000));
            assertEquals("News", new ParentCategoryLiveRepository(splash).getAll().get(1).getName());
            assertEquals("World News", categories.getAll("2").get(0).getName());
            // Even though the sync has finished, no activity has started yet, because the start
            // waits on the main looper's clock.
            assertNull(shadowOf(splash).peekNextStartedActivity());

            // Advancing the looper clock by one second runs the delayed start, so that delay is at
            // most one second.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Intent next = shadowOf(splash).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(splash.isFinishing());
            MainActivity login = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            assertFalse(login.isFinishing());
            assertEquals(View.VISIBLE, login.findViewById(R.id.edtCODE).getVisibility());
        }
    }

    @Test
    public void withNoServerShowsTheErrorAndStays() throws Exception {
        // No server is started in this test, so the sync request fails and shows the French toast.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertTrue(idleUntil(() -> "Erreur de connexion !".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Two seconds, more than the delay in the other test, pass without MainActivity starting
        // or the splash finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }
}
