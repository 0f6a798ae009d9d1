/*
 * Tests the login form of MainActivity against ApiStandIn. Codes are submitted by the keyboard's
 * Done action or by touching the field's clear control. Each test checks what is stored in
 * MyPreference, which toast appears, how many requests reach the server, and whether HomeActivity
 * is started. A fresh server runs for each test and is closed afterwards, and the form is built
 * per test by openLoginForm, after any stored data the test needs.
 */
package com.ac.abraiptv;

import static com.ac.abraiptv.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;

import com.ac.abraiptv.activity.HomeActivity;
import com.ac.abraiptv.activity.MainActivity;
import com.ac.abraiptv.helper.ClearableEditText;
import com.ac.abraiptv.helper.MyPreference;
import com.ac.abraiptv.param.Config;
import com.ac.abraiptv.standin.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    ApiStandIn api;
    MainActivity activity;
    ClearableEditText code;

    @Before
    public void start() throws Exception {
        api = TestSupport.startApi();
    }

    @After
    public void stop() {
        api.close();
    }

    private void openLoginForm() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        code = activity.findViewById(R.id.edtCODE);
    }

    private boolean opened(Class<?> activityClass) {
        // Peeking leaves the intent queued, so polling inside idleUntil does not consume it before
        // the test checks it.
        android.content.Intent next = shadowOf(activity).peekNextStartedActivity();
        return next != null && next.getComponent().getClassName().equals(activityClass.getName());
    }

    @Test
    public void addedCodeIsStoredAndHomeOpens() throws Exception {
        // The account has to exist before submitting, because the server answers "false" to any
        // code that was not added.
        api.addAccount("777", "pass", TestSupport.EXP_DATE);
        openLoginForm();
        code.setText("777");
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(idleUntil(() -> opened(HomeActivity.class), 5000));
        MyPreference preference = MyPreference.getInstance(activity);
        assertEquals("777", preference.getData(Config.USERNAME));
        assertEquals("pass", preference.getData(Config.PASSWORD));
        assertEquals(TestSupport.EXP_DATE, preference.getLong(Config.EXP_DATE));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unknownCodeShowsInvalidCodeAndStoresNothing() throws Exception {
        openLoginForm();
        code.setText("999");
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(idleUntil(() -> "Invalid Code".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The login request carries the code first and then a mac parameter.
        assertTrue(api.requests.get(0).startsWith("/api/login/authentification.php?code=999&mac="));
        // An empty string means no username was stored.
        assertEquals("", MyPreference.getInstance(activity).getData(Config.USERNAME));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void storedCodeGoesStraightToHome() {
        // A stored username alone makes the form start HomeActivity and finish during setup,
        // without any request.
        MyPreference.getInstance(TestSupport.context()).saveData(Config.USERNAME, "777");
        openLoginForm();
        assertTrue(opened(HomeActivity.class));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void clearControlSendsWhileTextRemainsAndAnEmptyFieldSendsNothing() throws Exception {
        openLoginForm();
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        code.setText("555");
        long now = SystemClock.uptimeMillis();
        // An up-touch two pixels from the right edge hits the clear control. The test expects it
        // to send the current text "555" and then empty the field.
        code.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, code.getWidth() - 2, 5, 0));
        assertEquals("", code.getText().toString());
        assertTrue(idleUntil(() -> "Invalid Code".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(1, api.requests.size());
        assertTrue(api.requests.get(0).contains("code=555&"));

        code.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, code.getWidth() - 2, 5, 0));
        // Requests run on Volley's threads, so the test waits 300 ms before asserting that
        // touching the empty field sent none.
        Thread.sleep(300);
        assertEquals(1, api.requests.size());
    }

    @Test
    public void networkErrorShowsError() throws Exception {
        // With the server closed, the request fails to connect, and the form is expected to show
        // the "Error !" toast.
        api.close();
        openLoginForm();
        code.setText("777");
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(idleUntil(() -> "Error !".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }
}
