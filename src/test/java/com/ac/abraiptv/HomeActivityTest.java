/*
 * Checks HomeActivity under Robolectric, with a fresh local API and a stored login around each
 * test. The tests cover the three tiles and the expiry date the server returns. They cover a
 * refused code keeping the stored expiry and cached channels, and channels from the server
 * replacing the Room cache. They also cover tiles opening screens only while a network is up, and
 * the info dialog's sign-out back to the login form.
 */
package com.ac.abraiptv;

import static com.ac.abraiptv.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.GridView;
import android.widget.TextView;

import com.ac.abraiptv.activity.HomeActivity;
import com.ac.abraiptv.activity.MainActivity;
import com.ac.abraiptv.activity.live.ParentCategoryLiveActivity;
import com.ac.abraiptv.activity.vod.CategoryVODActivity;
import com.ac.abraiptv.helper.Function;
import com.ac.abraiptv.helper.MyPreference;
import com.ac.abraiptv.model.Category;
import com.ac.abraiptv.model.Channel;
import com.ac.abraiptv.param.Config;
import com.ac.abraiptv.room.ChannelRepository;
import com.ac.abraiptv.standin.ApiStandIn;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * An expiry 400 days (86400 s each) after the stored one, so the date on screen can only come
     * from the server's answer.
     */
    static final long LATER = TestSupport.EXP_DATE + 400 * 86400L;
    ApiStandIn api;
    HomeActivity home;
    GridView tiles;
    TextView expiry;

    @Before
    public void start() throws Exception {
        api = TestSupport.startApi();
        TestSupport.storeLogin(api);
    }

    @After
    public void stop() {
        api.close();
    }

    private void openHome() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tiles = home.findViewById(R.id.rvCategory);
        expiry = home.findViewById(R.id.txtExpiration);
    }

    private Intent tap(int position) {
        tiles.performItemClick(null, position, position);
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * True once any request path contains the given text. The extra 300 ms of idling lets the
     * reply be handled before the caller checks the screen or the database.
     */
    private boolean answered(String path) throws InterruptedException {
        boolean asked = idleUntil(() -> api.requests.stream().anyMatch(r -> r.contains(path)), 5000);
        idleUntil(() -> false, 300);
        return asked;
    }

    /**
     * Puts one channel in category 11 so a test can see whether the home screen's sync replaced or
     * kept it.
     */
    private ChannelRepository cacheOldChannel() {
        Channel old = new Channel();
        old.setId("1");
        old.setNameChannel("Old");
        old.setCategory_id("11");
        ChannelRepository channels = new ChannelRepository(TestSupport.context());
        channels.insertAll(Collections.singletonList(old));
        return channels;
    }

    @Test
    public void showsTheTilesAndTheServersLaterExpiry() throws Exception {
        // Gives the stored code a later expiry on the server side.
        api.addAccount(TestSupport.CODE, "secret", LATER);
        openHome();
        assertEquals(3, tiles.getAdapter().getCount());
        Category live = (Category) tiles.getAdapter().getItem(0);
        assertEquals("LIVE TV", live.getName());
        assertEquals(R.drawable.icon_live, live.getIcon());
        assertEquals("INFO", ((Category) tiles.getAdapter().getItem(2)).getName());
        assertTrue(idleUntil(() -> expiry.getText().toString().endsWith(Function.getDate(LATER)), 5000));
    }

    @Test
    public void refusedCodeLeavesTheStoredExpiryAndTheChannelCache() throws Exception {
        ChannelRepository channels = cacheOldChannel();
        // A second API is started without storeLogin's account, so it refuses the stored code; the
        // test asserts that the cache and the stored expiry survive.
        api.close();
        api = TestSupport.startApi();
        openHome();
        assertTrue(answered("authentification.php"));
        assertTrue(answered("getLiveChannels.php"));
        // The date shown is the one saved in preferences, since the refused reply changes nothing.
        assertTrue(expiry.getText().toString().endsWith(Function.getDate(TestSupport.EXP_DATE)));
        assertEquals("Old", channels.getAll("11").get(0).getNameChannel());
    }

    @Test
    public void channelsFromTheServerReplaceTheCache() throws Exception {
        ChannelRepository channels = cacheOldChannel();
        openHome();
        // Counts Volley threads after the first home screen; opening a second must not add any, so
        // both share the application's queue.
        long threads = TestSupport.volleyThreads();
        openHome();
        // The server's list puts three channels in category 11, replacing the single cached Old
        // row.
        assertTrue(idleUntil(() -> channels.getAll("11").size() == 3, 5000));
        assertEquals("Foot One", channels.getAll("11").get(0).getNameChannel());
        assertEquals(1, channels.getAll("12").size());
        assertEquals(threads, TestSupport.volleyThreads());
    }

    @Test
    public void tilesOpenLiveAndMovieOnlyWhileOnline() {
        openHome();
        assertEquals(ParentCategoryLiveActivity.class.getName(), tap(0).getComponent().getClassName());
        assertEquals(CategoryVODActivity.class.getName(), tap(1).getComponent().getClassName());

        ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the live tile starts nothing and shows the French connection
        // toast instead.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertNull(tap(0));
        assertEquals("Merci de vérifier votre connexion internet !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void infoShowsCodeAndExpiryAndSignOutReturnsToTheLoginForm() throws Exception {
        openHome();
        // The info tile opens a dialog rather than an activity.
        assertNull(tap(2));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        String content = dialog.getContentView().getText().toString();
        assertTrue(content.contains("CODE : " + TestSupport.CODE));
        assertTrue(content.contains("EXPIRE DATE : " + Function.getDate(TestSupport.EXP_DATE)));

        // The negative button signs out: preferences are cleared, the server receives one
        // sign-out, and the login screen opens.
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        assertEquals("", MyPreference.getInstance(home).getData(Config.USERNAME));
        assertTrue(idleUntil(() -> api.signedOut.size() == 1, 5000));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity login = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // With no stored login, the login screen stays open instead of forwarding to home.
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
