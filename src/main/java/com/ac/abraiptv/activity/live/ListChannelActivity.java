/*
 * Full-screen live TV player with a side list of the channels in one category and an EPG panel for
 * the chosen channel. onCreate rebuilds the category list from the parent id, picks a category by
 * the passed position and fills the channels list behind the adapter. loadFragment attaches either
 * the ExoPlayer or the Vitamio fragment to frameLayout, and playStream and releasePlayer pick the
 * same fragment with the same Function.isBoxTV test. selectedPos holds the index of the playing
 * channel and is shared by the click listener, zapping, the name banner and focus restore. Keys
 * switch category while the list is shown and zap channels while it is hidden, and EPG data is
 * fetched with Volley for each clicked channel.
 */
package com.ac.abraiptv.activity.live;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ac.abraiptv.R;
import com.ac.abraiptv.activity.ApplicationMaster;
import com.ac.abraiptv.activity.live.playerFragment.ExoPlayerFragment;
import com.ac.abraiptv.activity.live.playerFragment.VitamioPlayerFragment;
import com.ac.abraiptv.adapter.ChannelLiveAdapter;
import com.ac.abraiptv.adapter.EpgChannelAdapter;
import com.ac.abraiptv.helper.Function;
import com.ac.abraiptv.helper.LibsChecker;
import com.ac.abraiptv.model.CategoryLive;
import com.ac.abraiptv.model.Channel;
import com.ac.abraiptv.model.EpgChannel;
import com.ac.abraiptv.room.CategoryLiveRepository;
import com.ac.abraiptv.room.ChannelRepository;
import com.ac.abraiptv.webservice.Rest;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ListChannelActivity extends AppCompatActivity {

    public ListView rvChannelsLive;
    public ListView rvEpgChannel;
    public ChannelLiveAdapter channelLiveAdapter;
    String TAG = "ListChannelActivityTAG";
    Gson gson = new Gson();
    TextView txtTitleCactegory;
    TextView channelName;
    /**
     * Category switches clear and refill this list in place, then notify the adapter, rather than
     * assigning a new list.
     */
    ArrayList<Channel> channels = new ArrayList<>();
    ArrayList<EpgChannel> epgChannels = new ArrayList<>();
    /**
     * Index into the adapter's items of the channel now playing. It is -1 until the first click
     * and is reset to -1 on every category switch.
     */
    public int selectedPos = -1;
    int focusedPos = 0;
    /**
     * Index into categoryLives. getNextCategory and getPrevCategory keep it between 0 and size -
     * 1.
     */
    int selectedPosCategory;
    LinearLayout linearTransp;
    public SearchView sv;
    LinearLayout linListChannel;
    LinearLayout linEpg;
    LinearLayout linEpgGlobal;
    List<CategoryLive> categoryLives;
    String parentID;

    CategoryLiveRepository categoryLiveRepository;
    ChannelRepository channelRepository;


    /**
     * Both fragments are created up front, but loadFragment attaches only the one chosen by
     * isBoxTV, and playStream and releasePlayer use only that one.
     */
    ExoPlayerFragment exoPlayerFragment = new ExoPlayerFragment();

    VitamioPlayerFragment vitamioPlayerFragment = new VitamioPlayerFragment();

    /**
     * Milliseconds the channel-name banner stays visible before task hides it.
     */
    public int DELAY_SHOW_FOOTER = 6000;

    Runnable task;


    Handler handler;

    public ListChannelActivity() {
        // The no-argument Handler binds to the constructing thread's Looper, which is the main
        // thread for an activity, so task runs there and can touch views.
        handler = new Handler();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LibsChecker.checkVitamioLibs(this);
        // requestWindowFeature must come before setContentView, otherwise the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_list_channel);
        WindowManager.LayoutParams layout = getWindow().getAttributes();
        // Keeps the screen on while this window is visible, so the display does not sleep during
        // playback.
        layout.flags = layout.flags | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        getWindow().setAttributes(layout);

        channelRepository = new ChannelRepository(this);
        categoryLiveRepository = new CategoryLiveRepository(this);

        parentID = getIntent().getStringExtra("parentID");
        // The category list is rebuilt from parentID. The position extra defaults to 0, and
        // categoryLives.get below throws if the list is shorter than that position.
        categoryLives = categoryLiveRepository.getAll(parentID);
        selectedPosCategory = getIntent().getIntExtra("position", 0);

        txtTitleCactegory = findViewById(R.id.txtTitleCactegory);
        channelName = findViewById(R.id.channelName);
        rvChannelsLive = findViewById(R.id.rvChannelsLive);
        rvEpgChannel = findViewById(R.id.rvEpgChannel);
        linListChannel = findViewById(R.id.linListChannel);
        linEpg = findViewById(R.id.linEpg);
        linEpg.setVisibility(View.INVISIBLE);
        linEpgGlobal = findViewById(R.id.linEpgGlobal);
        rvEpgChannel.setItemsCanFocus(false);
        linearTransp = findViewById(R.id.linearTransp);
        sv = findViewById(R.id.mSearch);

        channels.clear();
        channels.addAll(getListChannels());


        txtTitleCactegory.setText(categoryLives.get(selectedPosCategory).getName());

        final float scale = getResources().getDisplayMetrics().density;
        // Converts dp to pixels, with + 0.5 rounding to the nearest pixel. At density 2.0 the box
        // width is 500 * 2 + 0.5 = 1000 px and the other width is 300 * 2 + 0.5 = 600 px.
        final int pixels = (int) (500 * scale + 0.5f);
        final int pixelsReal = (int) (300 * scale + 0.5f);


        final ViewGroup.LayoutParams params = linListChannel.getLayoutParams();
        if (Function.isBoxTV(this)) {
            params.width = pixels;
        } else {
            params.width = pixelsReal;
        }
        linListChannel.setLayoutParams(params);

        // No channel is chosen yet, so the panel starts with the first channel's EPG.
        try {
            if (channels.size() > 0) {
                getEpgChannelByIdChannel(channels.get(0).getId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (Function.isBoxTV(this)) {
            channelLiveAdapter = new ChannelLiveAdapter(this, R.layout.row_channel_live_big, channels, this);
        } else {
            channelLiveAdapter = new ChannelLiveAdapter(this, R.layout.row_channel_live, channels, this);
        }

        rvChannelsLive.setAdapter(channelLiveAdapter);


        rvChannelsLive.setItemsCanFocus(true);

        rvChannelsLive.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        rvChannelsLive.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The first click on a row plays it and fetches its EPG. A second click on the
                // same row hides the list and EPG panels and removes the player margins for full
                // screen. For example, with selectedPos 3, tapping row 3 again hides the panels.
                if (selectedPos != position) {
                    selectedPos = position;
                    getEpgChannelByIdChannel(channelLiveAdapter.getItem(position).getId());
                    playStream(channelLiveAdapter.getItem(position).getUrl());
                    channelLiveAdapter.notifyDataSetChanged();
                    showChannelName();


                    // The player frame gets a 40 dp margin on all four sides while the panels are
                    // shown and 0 while they are hidden.
                    setMargins(findViewById(R.id.frameLayout), 40);
                } else {

                    linListChannel.setVisibility(View.GONE);

                    linEpg.setVisibility(View.GONE);
                    linEpgGlobal.setVisibility(View.GONE);

                    setMargins(findViewById(R.id.frameLayout), 0);
                }
            }
        });


        // Tapping the overlay toggles the list and EPG panels together with the player margins.
        // Showing them also moves focus back to the playing channel.
        linearTransp.setOnClickListener(v -> {
            if (linListChannel.getVisibility() == View.VISIBLE) {
                linListChannel.setVisibility(View.GONE);
                linEpg.setVisibility(View.GONE);
                linEpgGlobal.setVisibility(View.GONE);

                setMargins(findViewById(R.id.frameLayout), 0);
            } else {
                linListChannel.setVisibility(View.VISIBLE);
                linEpg.setVisibility(View.VISIBLE);
                linEpgGlobal.setVisibility(View.VISIBLE);
                setMargins(findViewById(R.id.frameLayout), 40);


                focusChannelInListView();
            }
        });


        // Search view

        sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Filtering goes through the adapter's filter, so later getItem(position) calls
                // refer to the adapter's items rather than directly to the channels field.
                channelLiveAdapter.getFilter().filter(s);

                return false;
            }
        });


        sv.setOnTouchListener((v, event) -> {

            // A touch expands the search field. Returning false lets the touch continue to the
            // view's normal handling.
            sv.setIconified(false);


            return false;
        });

        sv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sv.setIconified(false);
            }
        });


        // The fragment transaction is committed here, but commit is asynchronous, so the player
        // fragment is attached after onCreate returns.
        loadFragment();

        // Hides the channel-name banner. showChannelName cancels and reposts it, so this runnable
        // must exist before any channel is shown.
        task = new Runnable() {
            @Override
            public void run() {
                channelName.setVisibility(View.GONE);
            }
        };
    }

    private void playStream(String url) {
        if (Function.isBoxTV(this)) {
            exoPlayerFragment.play(url);
        } else {
            vitamioPlayerFragment.play(url);
        }
    }

    /**
     * Errors from the fragment are printed and ignored so that onPause, onStop and back navigation
     * continue.
     */
    private void releasePlayer() {
        try {
            if (Function.isBoxTV(this)) {
                exoPlayerFragment.releasePlayer();
            } else {
                vitamioPlayerFragment.releasePlayer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts dp with the display metrics and applies it to all four sides. At density 2.0, 40 dp
     * becomes 80 px. If the view's layout params are not MarginLayoutParams, nothing changes.
     */
    private void setMargins(View view, int dp) {
        int dpAsPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, view.getResources().getDisplayMetrics());
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
            view.requestLayout();
        }
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Only key-up events are handled here. Down events and unmatched keys reach super, so with
        // the list shown, up and down still move through the list.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (linListChannel.getVisibility() == View.VISIBLE) {

                Log.wtf(TAG, "dispatchKeyEvent VISINLE");


                // With the list shown, left/right switch category
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_ENTER: {
                        // Center and enter go to super, which lets the list's click listener play
                        // or hide the channel.
                        return super.dispatchKeyEvent(event);
                    }
                    case KeyEvent.KEYCODE_DPAD_RIGHT: {
                        getNextCategory(null);
                        // Returning false without calling super keeps the up event from the list
                        // once the category has changed.
                        return false;

                    }
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        getPrevCategory(null);
                        return false;


                }
            } else {
                // With the list hidden, keys zap between channels
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_UP: {
                        // With the list hidden, up plays the next index and down plays the
                        // previous one. The channel keys below do the same.
                        playNextChannel();
                        return false;
                    }
                    case KeyEvent.KEYCODE_DPAD_DOWN: {
                        playPrevChannel();
                        return false;
                    }
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_ENTER: {
                        // Center or enter while in full screen shows the panels again and focuses
                        // the playing channel.
                        linListChannel.setVisibility(View.VISIBLE);
                        linEpg.setVisibility(View.VISIBLE);
                        linEpgGlobal.setVisibility(View.VISIBLE);
                        setMargins(findViewById(R.id.frameLayout), 40);
                        focusChannelInListView();

                        return false;
                    }
                    case KeyEvent.KEYCODE_CHANNEL_UP: {
                        playNextChannel();
                        return false;
                    }
                    case KeyEvent.KEYCODE_CHANNEL_DOWN: {

                        playPrevChannel();
                        return false;
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event);

    }

    /**
     * Refreshes rows, then requests focus now and again after 500 ms on a new main-thread Handler.
     * The delayed call also selects selectedPos. When nothing was played (-1), only the immediate
     * focus request happens.
     */
    public void focusChannelInListView() {
        channelLiveAdapter.notifyDataSetChanged();

        rvChannelsLive.requestFocus();


        Handler handler = new Handler();
        handler.postDelayed(() -> {
            try {
                if (selectedPos != -1) {
                    rvChannelsLive.requestFocus();
                    rvChannelsLive.setSelection(selectedPos);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 500);

    }

    private void showChannelName() {

        try {
            channelName.setVisibility(View.VISIBLE);
            // The number is 1-based. For example, selectedPos 4 shows "5 " followed by the channel
            // name.
            channelName.setText(selectedPos + 1 + " " + channelLiveAdapter.getItem(selectedPos).getNameChannel());

            if (task != null) {
                // Removing the pending task before posting restarts the 6000 ms timer, so rapid
                // zapping keeps the banner up until 6 s after the last change.
                handler.removeCallbacks(task);
            }
            handler.postDelayed(task, DELAY_SHOW_FOOTER);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * selectedPos is moved only after the lookup. At either end of the list the lookup throws and
     * is caught here, so nothing new plays and the selection stays.
     */
    public void playNextChannel() {
        try {

            playStream(channelLiveAdapter.getItem(selectedPos + 1).getUrl());
            selectedPos++;
            showChannelName();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Mirrors playNextChannel, one index down. Zapping does not fetch EPG; only the list click
     * listener calls getEpgChannelByIdChannel.
     */
    public void playPrevChannel() {
        try {
            playStream(channelLiveAdapter.getItem(selectedPos - 1).getUrl());
            selectedPos--;
            showChannelName();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {

        // Back leaves the screen only while the list is visible. From full screen it first brings
        // the panels back.
        if (linListChannel.getVisibility() == View.VISIBLE) {
            releasePlayer();
            ListChannelActivity.this.finish();
        } else {
            linListChannel.setVisibility(View.VISIBLE);
            linEpg.setVisibility(View.VISIBLE);
            linEpgGlobal.setVisibility(View.VISIBLE);
            setMargins(findViewById(R.id.frameLayout), 40);
            focusChannelInListView();
        }

    }

    @Override
    public void onResume() {
        // Playback is not restarted here; onResume only restores list focus.
        super.onResume();
        focusChannelInListView();
    }

    @Override
    public void onStop() {
        super.onStop();
        // releasePlayer runs in both onPause and onStop, so stopping the activity calls it twice.
        releasePlayer();
    }

    @Override
    public void onPause() {
        super.onPause();
        releasePlayer();
    }

    public void getEpgChannelByIdChannel(String channel_id) {
        // The URL comes from Rest and the GET goes through the application-wide Volley queue,
        // which delivers callbacks on the main thread so the views can be changed directly.
        String url = Rest.getEpgLiveChannels(channel_id);
        Log.d(TAG, url);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.d(TAG, response);
                            // The response must be a JSON array of EPG entries. A syntax error is
                            // caught and leaves the panel as it was; an empty body hides it.
                            epgChannels = gson.fromJson(response,
                                    new TypeToken<List<EpgChannel>>() {
                                    }.getType());
                            if (epgChannels != null && epgChannels.size() > 0) {
                                EpgChannelAdapter epgChannelAdapter = new EpgChannelAdapter(ListChannelActivity.this, R.layout.row_epg_channel, epgChannels);
                                rvEpgChannel.setAdapter(epgChannelAdapter);
                                linEpg.setVisibility(View.VISIBLE);
                            } else {
                                // INVISIBLE rather than GONE keeps the panel's space in the layout
                                // when there is no EPG.
                                linEpg.setVisibility(View.INVISIBLE);
                            }


                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network or HTTP error hides the EPG panel the same way an empty result
                        // does.
                        linEpg.setVisibility(View.INVISIBLE);
                        error.printStackTrace();
                    }
                });
        ((ApplicationMaster) getApplication()).getRequestQueue().add(stringRequest);
    }

    public void getNextCategory(View view) {


        channels.clear();
        // The index is advanced before getListChannels runs, so the refill reads the new category.
        // At the last category the index stays put and the same channels are reloaded.
        txtTitleCactegory.setText(getNextCategory().getName());


        channels.addAll(getListChannels());


        // Resetting to -1 means no row counts as playing, so the next click in the new category
        // plays. The old stream keeps playing until then.
        selectedPos = -1;
        channelLiveAdapter.notifyDataSetChanged();
    }

    public CategoryLive getNextCategory() {
        // Clamps at the end. For example, with 5 categories and index 4, the index stays 4 and the
        // same category is returned.
        if (selectedPosCategory < categoryLives.size() - 1) {
            selectedPosCategory++;
        }
        return categoryLives.get(selectedPosCategory);

    }

    public CategoryLive getPrevCategory() {
        // Clamps at 0, so pressing left on the first category returns it again.
        if (selectedPosCategory > 0) {
            selectedPosCategory--;

        }
        return categoryLives.get(selectedPosCategory);

    }

    public List<Channel> getListChannels() {
        // Channels are looked up by the id of the category at selectedPosCategory, so that index
        // must be valid for categoryLives.
        return channelRepository.getAll(categoryLives.get(selectedPosCategory).getId());
    }

    /**
     * Mirrors getNextCategory(View) using the previous category.
     */
    public void getPrevCategory(View view) {


        channels.clear();


        txtTitleCactegory.setText(getPrevCategory().getName());

        channels.addAll(getListChannels());

        selectedPos = -1;

        channelLiveAdapter.notifyDataSetChanged();

    }

    private void loadFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment fragment = Function.isBoxTV(this) ? exoPlayerFragment : vitamioPlayerFragment;
        // replace puts the chosen player fragment in frameLayout, the same view whose margins
        // setMargins changes.
        ft.replace(R.id.frameLayout, fragment);
        ft.commit();
    }
}
