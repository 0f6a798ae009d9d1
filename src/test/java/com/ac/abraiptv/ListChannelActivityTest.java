/*
 * Tests the live channel screen under Robolectric against an ApiStandIn answering on the loopback
 * port: playing a tapped channel, the EPG panel, recycled rows, full-screen toggling, search, and
 * category and channel keys. Before each test, start() fills the local database through
 * TestSupport.syncAndCacheChannels and opens the activity on the first category of parent "1".
 * After each test, stop() closes the server so that the next test can bind the same port. Replies
 * arrive on Volley's own threads, so any assertion that needs one waits with idleUntil. The
 * helpers read views by id, click rows, send key-up events and report which URL is playing.
 */
package com.ac.abraiptv;

import static com.ac.abraiptv.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ac.abraiptv.activity.live.ListChannelActivity;
import com.ac.abraiptv.activity.live.playerFragment.ExoPlayerFragment;
import com.ac.abraiptv.activity.live.playerFragment.VitamioPlayerFragment;
import com.ac.abraiptv.standin.ApiStandIn;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class ListChannelActivityTest {

    ApiStandIn api;
    ActivityController<ListChannelActivity> controller;
    ListChannelActivity activity;

    @Before
    public void start() throws Exception {
        api = TestSupport.startApi();
        TestSupport.syncAndCacheChannels(api);
        // The extras parentID "1" and position 0 select the first category under the first parent.
        // The tests expect that category to be "Football", with three channels. LiveBrowserTest
        // checks that the category grid sends these same two extras.
        Intent intent = new Intent(TestSupport.context(), ListChannelActivity.class)
                .putExtra("parentID", "1").putExtra("position", 0);
        // setup() runs create, start and resume, so the views, the adapters and the player
        // fragment in R.id.frameLayout exist before any test touches them.
        controller = Robolectric.buildActivity(ListChannelActivity.class, intent).setup();
        activity = controller.get();
    }

    @After
    public void stop() {
        api.close();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    private void tap(int position) {
        // The row view is null and the position also serves as the row id, so only the list's
        // item-click listener sees this click.
        activity.rvChannelsLive.performItemClick(null, position, position);
    }

    private void key(int keyCode) {
        // Only ACTION_UP events are sent, so these tests expect the activity to act when a key is
        // released.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    /**
     * Returns the URL of the channel at selectedPos while the Vitamio fragment's VideoView plays,
     * and null otherwise. The cast only holds without the television qualifier: under that
     * qualifier the tests find an ExoPlayerFragment in this container.
     */
    private String playing() {
        return ((VitamioPlayerFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.frameLayout)).videoView.isPlaying()
                ? activity.channelLiveAdapter.getItem(activity.selectedPos).getUrl() : null;
    }

    @Test
    public void tapPlaysOnVitamioAndShowsEpgAndBanner() throws Exception {
        assertEquals("Football", text(R.id.txtTitleCactegory));
        assertEquals(3, activity.rvChannelsLive.getAdapter().getCount());
        // Counts Volley's NetworkDispatcher threads before the tap and compares after the EPG
        // arrives. Each request queue starts its own threads, so an equal count shows that the EPG
        // fetch created no new queue.
        long threads = TestSupport.volleyThreads();
        tap(0);
        assertEquals("http://127.0.0.1:18080/live/101.m3u8", playing());
        assertEquals(View.VISIBLE, visibility(R.id.channelName));
        assertEquals("1 Foot One", text(R.id.channelName));
        assertTrue(idleUntil(() -> activity.rvEpgChannel.getAdapter() != null, 5000));
        assertEquals(2, activity.rvEpgChannel.getAdapter().getCount());
        TextView now = (TextView) activity.rvEpgChannel.getAdapter().getView(0, null, activity.rvEpgChannel);
        // Each EPG row reads "start => end title", and row 0 is the programme now on air.
        assertEquals("20:30 => 22:00 Match of the Day [Highlights]", now.getText().toString());
        assertEquals(View.VISIBLE, visibility(R.id.linEpg));
        assertEquals(threads, TestSupport.volleyThreads());
    }

    @Test
    public void anEmptyEpgReplyHidesTheEpgPanel() throws Exception {
        tap(0);
        assertTrue(idleUntil(() -> activity.rvEpgChannel.getAdapter() != null, 5000));
        // The API server is closed and a bare server is bound to the same loopback port 18080.
        // That port matches the channel URLs asserted here. The bare server answers every path
        // with 200 and, since the length is -1, with no body, so the EPG request for channel 2
        // gets an empty reply.
        api.close();
        HttpServer empty = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 18080), 0);
        empty.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        empty.start();
        try {
            tap(1);
            // An empty reply is expected to leave the panel INVISIBLE rather than GONE.
            assertTrue(idleUntil(() -> visibility(R.id.linEpg) == View.INVISIBLE, 5000));
        } finally {
            // Stopping the server in finally frees the port even when the assertion fails.
            empty.stop(0);
        }
    }

    @Test
    public void aRecycledRowDropsThePreviousChannelsIcon() throws Exception {
        // A null convertView makes the adapter inflate a new row, whose icon then loads
        // asynchronously.
        View row = activity.channelLiveAdapter.getView(0, null, activity.rvChannelsLive);
        ImageView icon = row.findViewById(R.id.imgIcon);
        assertTrue(idleUntil(() -> icon.getDrawable() != null, 5000));
        // The same row is reused for position 1. A null icon right after this call shows that the
        // adapter clears the old drawable before the new one loads.
        activity.channelLiveAdapter.getView(1, row, activity.rvChannelsLive);
        assertNull(icon.getDrawable());
    }

    @Test
    @Config(qualifiers = "television")
    public void onATvBoxExoPlayerPlaysAndPauseReleasesIt() {
        // With the television qualifier, the activity hosts ExoPlayerFragment instead of the
        // Vitamio one.
        ExoPlayerFragment exo = (ExoPlayerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        tap(1);
        assertEquals("http://127.0.0.1:18080/live/102.m3u8",
                exo.player.getCurrentMediaItem().localConfiguration.uri.toString());
        controller.pause();
        // Pausing the activity is expected to release the player and set the field to null.
        assertNull(exo.player);
    }

    @Test
    public void secondTapGoesFullScreenAndEnterOverlayAndBackReturnThePanels() {
        // The first tap plays the row and the second tap on the same row goes full screen, hiding
        // the channel list and the EPG panel.
        tap(0);
        tap(0);
        assertEquals(View.GONE, visibility(R.id.linListChannel));
        assertEquals(View.GONE, visibility(R.id.linEpgGlobal));
        key(KeyEvent.KEYCODE_ENTER);
        assertEquals(View.VISIBLE, visibility(R.id.linListChannel));
        // Each click on the overlay linearTransp toggles the panels: the first hides the list
        // shown by ENTER, and the second shows the EPG panel.
        activity.findViewById(R.id.linearTransp).performClick();
        assertEquals(View.GONE, visibility(R.id.linListChannel));
        activity.findViewById(R.id.linearTransp).performClick();
        assertEquals(View.VISIBLE, visibility(R.id.linEpgGlobal));
        tap(0);
        activity.onBackPressed();
        assertEquals(View.VISIBLE, visibility(R.id.linListChannel));
        assertFalse(activity.isFinishing());
        assertEquals("http://127.0.0.1:18080/live/101.m3u8", playing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertNull(playing());
    }

    @Test
    @Config(qualifiers = "television")
    public void searchFindsAChannelByItsShownNameAndTheTapPlaysIt() throws Exception {
        // Passing false updates the query without submitting it, so filtering follows the text
        // alone. The lowercase "goal" is expected to match "Goal TV".
        activity.sv.setQuery("goal", false);
        assertTrue(idleUntil(() -> activity.rvChannelsLive.getAdapter().getCount() == 1, 5000));
        assertEquals("Goal TV", activity.channelLiveAdapter.getItem(0).getNameChannel());
        tap(0);
        ExoPlayerFragment exo = (ExoPlayerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        assertEquals("http://127.0.0.1:18080/live/103.m3u8",
                exo.player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(idleUntil(() -> api.requests.stream().anyMatch(r -> r.endsWith("getChannelEpg.php?channel_id=103")), 5000));
        // An empty query restores all three channels of the category.
        activity.sv.setQuery("", false);
        assertTrue(idleUntil(() -> activity.rvChannelsLive.getAdapter().getCount() == 3, 5000));
    }

    @Test
    public void leftAndRightChangeCategoryWithinBounds() {
        // Parent "1" has two categories. Left on the first one and right on the last one leave the
        // category unchanged, and each real move reloads the channel list.
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals("Football", text(R.id.txtTitleCactegory));
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("Tennis", text(R.id.txtTitleCactegory));
        assertEquals(1, activity.rvChannelsLive.getAdapter().getCount());
        assertEquals("Tennis Live", activity.channelLiveAdapter.getItem(0).getNameChannel());
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("Tennis", text(R.id.txtTitleCactegory));
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals("Football", text(R.id.txtTitleCactegory));
        assertEquals(3, activity.rvChannelsLive.getAdapter().getCount());
    }

    @Test
    public void upDownAndChannelKeysZapUntilTheEndOfTheList() {
        tap(0);
        tap(0);
        // After going full screen on channel 1, up and channel-up move to the next index and down
        // and channel-down move to the previous one. A second channel-up on channel 3, the last of
        // three, stays there.
        key(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("2 Foot Two", text(R.id.channelName));
        key(KeyEvent.KEYCODE_CHANNEL_UP);
        assertEquals("http://127.0.0.1:18080/live/103.m3u8", playing());
        key(KeyEvent.KEYCODE_CHANNEL_UP);
        assertEquals("3 Goal TV", text(R.id.channelName));
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        key(KeyEvent.KEYCODE_CHANNEL_DOWN);
        assertEquals("1 Foot One", text(R.id.channelName));
        assertEquals("http://127.0.0.1:18080/live/101.m3u8", playing());
    }
}
