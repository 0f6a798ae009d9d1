package com.ac.abraiptv;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.ac.abraiptv.activity.HomeActivity;
import com.ac.abraiptv.activity.SplashScreenActivity;
import com.ac.abraiptv.helper.MyPreference;
import com.ac.abraiptv.param.Config;
import com.ac.abraiptv.room.CategoryLiveRepository;
import com.ac.abraiptv.room.ChannelRepository;
import com.ac.abraiptv.standin.ApiStandIn;
import com.android.volley.NetworkDispatcher;

import org.robolectric.Robolectric;

import java.net.URI;
import java.util.function.BooleanSupplier;

/** Starts the API stand-in where Config.SERVER points, and pumps the main looper while it answers. */
final class TestSupport {

    static final String CODE = "4242";
    static final long EXP_DATE = 1893456000L;

    static ApiStandIn startApi() throws Exception {
        // Config.SERVER must name a port, because getPort gives -1 without one and
        // InetSocketAddress rejects that. It must also reach the loopback address, the only one
        // bound.
        return new ApiStandIn(URI.create(Config.SERVER).getPort());
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs main-looper tasks until cond holds or timeoutMs passes (Volley's threads keep running). */
    static boolean idleUntil(BooleanSupplier cond, long timeoutMs) throws InterruptedException {
        // Uses wall-clock time, since the looper clock does not advance while idling.
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            // Volley posts replies to the main thread, so they are delivered only when it is
            // idled.
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return true;
            // Gives the network threads time to run between passes.
            Thread.sleep(10);
        }
        // One last pass after the timeout, so a reply that landed during the final sleep still
        // counts.
        shadowOf(Looper.getMainLooper()).idle();
        return cond.getAsBoolean();
    }

    /** The Volley network threads alive now; every request queue starts its own. */
    static long volleyThreads() {
        // Threads left by earlier tests count too, so compare counts before and after rather than
        // an absolute number.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    /** The login MainActivity keeps after the stand-in accepted CODE. */
    static void storeLogin(ApiStandIn api) {
        api.addAccount(CODE, "secret", EXP_DATE);
        MyPreference preference = MyPreference.getInstance(context());
        preference.saveData(Config.USERNAME, CODE);
        preference.saveData(Config.PASSWORD, "secret");
        preference.saveLong(Config.EXP_DATE, EXP_DATE);
    }

    /** Fills the local database as the app does: the startup sync, then Home's channel cache refresh. */
    static void syncAndCacheChannels(ApiStandIn api) throws Exception {
        storeLogin(api);
        // Neither activity is waited for on its own; the single wait below covers both.
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        Robolectric.buildActivity(HomeActivity.class).setup();
        ChannelRepository channels = new ChannelRepository(context());
        // Done when category 21 holds one channel and parent 1 has two categories.
        if (!idleUntil(() -> channels.getAll("21").size() == 1 && new CategoryLiveRepository(context()).getAll("1").size() == 2, 5000)) {
            // The requests seen show which call never came.
            throw new AssertionError("sync did not finish: " + api.requests);
        }
    }
}
