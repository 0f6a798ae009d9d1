/*
 * Shows the home grid of three fixed tiles for a user already logged in, builds the user's data
 * from preferences, and opens the matching screen on a tap only while a network connection is
 * present. On create it starts two separate background requests through the app-wide Volley queue.
 * One downloads the user's live channels and replaces the local channel table. The other checks
 * the stored code against the server again to refresh the expiry line. The info dialog offers
 * sign-out, which clears preferences, tells the server the device MAC and returns to the code
 * entry screen.
 */
package com.ac.abraiptv.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.ac.abraiptv.R;
import com.ac.abraiptv.activity.live.ParentCategoryLiveActivity;
import com.ac.abraiptv.activity.vod.CategoryVODActivity;
import com.ac.abraiptv.adapter.CategorieAdapter;
import com.ac.abraiptv.helper.Function;
import com.ac.abraiptv.helper.MyPreference;
import com.ac.abraiptv.helper.NetWorkFunction;
import com.ac.abraiptv.model.Authentification;
import com.ac.abraiptv.model.Category;
import com.ac.abraiptv.model.Channel;
import com.ac.abraiptv.room.ChannelRepository;
import com.ac.abraiptv.webservice.Rest;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.novoda.merlin.MerlinsBeard;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends AppCompatActivity {

    CategorieAdapter categorieAdapter;
    GridView rvCategory;
    TextView txtExpiration;
    /**
     * Replaced in onCreate by the values read from preferences; the empty default only exists
     * until then.
     */
    Authentification authentification = new Authentification();
    /**
     * getCategories appends to this list rather than rebuilding it, so each call adds three more
     * tiles; onCreate calls it once.
     */
    ArrayList<Category> categories = new ArrayList<>();
    MyPreference myPrefrence;
    private MerlinsBeard merlinsBeard;
    ChannelRepository channelRepository;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        rvCategory=findViewById(R.id.rvCategory);
        txtExpiration=findViewById(R.id.txtExpiration);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        myPrefrence= MyPreference.getInstance(this);
        merlinsBeard = new MerlinsBeard.Builder().build(this);
        // Must run before getAllLiveChannel and setupExpireInfo, because both build their URLs
        // from this object's username.
        authentification= Function.getAuthentificationFromPreference(myPrefrence);
        channelRepository=new ChannelRepository(this);


        // The reply arrives later on the main thread; the grid below does not wait for it or use
        // it.
        getAllLiveChannel();
        categorieAdapter=new CategorieAdapter(this,R.layout.row_category,getCategories());
        rvCategory.setAdapter(categorieAdapter);
        setupExpireInfo(authentification.getUsername());

        rvCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // Connectivity is checked at tap time, not at startup, so a connection lost after
                // opening the screen still blocks navigation.
                if (merlinsBeard.isConnected()){
                    // Positions follow the order in getCategories: 0 is LIVE TV, 1 is MOVIE, 2 is
                    // INFO; any other position does nothing.
                    switch (position)
                    {
                        case 0:
                            live(null);
                            break;
                        case 1:
                            movie(null);
                            break;
                        case 2:
                            info(null);
                            break;
                    }

                }else {
                    Toast.makeText(HomeActivity.this, "Merci de vérifier votre connexion internet !", Toast.LENGTH_LONG).show();
                }


            }
        });
    }

    private void setupExpireInfo(String username) {

        try {
            // The stored expiry is shown at once, so the line has text before the server replies;
            // a value of 0 or less leaves it blank.
            if (authentification.getExp_date()> 0){
                txtExpiration.setText("Votre Abonnement sera expiré le : "+ Function.getDate(authentification.getExp_date()));
            }
            String macAddr = NetWorkFunction.getMacAddr(HomeActivity.this);
            // Only the code is URL-encoded; the MAC is appended as returned by NetWorkFunction.
            String url= Rest.authentification+"code="+Uri.encode(username)+"&mac="+macAddr;
            // A valid reply with a positive expiry overwrites the text set above; the error
            // listener is empty, so on failure the stored date stays shown.
            StringRequest stringRequest =new StringRequest(Request.Method.GET, url, response -> {


                try {
                    Authentification authentificationRes= new Gson().fromJson(response, Authentification.class);
                    if (authentificationRes.getExp_date()> 0){
                        txtExpiration.setText("Votre Abonnement sera expiré le : "+ Function.getDate(authentificationRes.getExp_date()));
                    }
                }catch (com.google.gson.JsonSyntaxException e)
                {
                    // A reply that fails to parse is only logged and the earlier text is kept.
                    e.printStackTrace();
                }


            }, error -> {});

            ((ApplicationMaster) getApplication()).getRequestQueue()
                    .add(stringRequest);

        }catch (Exception e){e.printStackTrace();}


    }


    public void info(View view)
    {
        // Uses the values read from preferences in onCreate, not the refreshed reply from
        // setupExpireInfo.
        String infoContent="CODE : "+authentification.getUsername()+"\n"+"EXPIRE DATE : "+Function.getDate(authentification.getExp_date());
        new MaterialDialog.Builder(this)
                .title("Info")
                .content(infoContent)
                .positiveText("OK")
                .negativeText("Sign Out")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                        // Preferences must be cleared before MainActivity starts: its
                        // verifierAuthentification sends the user straight back here while a
                        // username is still stored.
                        myPrefrence.clearData();
                        signout(NetWorkFunction.getMacAddr(HomeActivity.this));
                        Intent intent=new Intent(HomeActivity.this,MainActivity.class);
                        startActivity(intent);
                        // Finishing removes this screen from the back stack, so Back from the code
                        // entry screen cannot return to a signed-out home.
                        finish();
                    }
                })
                .show();

    }

    /**
     * The View argument is ignored, which is why the grid listener passes null.
     */
    public void live(View view)
    {
    Intent intent=new Intent(this, ParentCategoryLiveActivity.class);
    startActivity(intent);

    }
    public void movie(View view)
    {
        Intent intent=new Intent(this, CategoryVODActivity.class);
        startActivity(intent);
    }

    /**
     * Local sign-out has already happened by the time this runs; the success reply is ignored and
     * a failure only shows a toast.
     */
    public void signout(String mac)
    {
        String url= Rest.signout+"mac="+mac;
        StringRequest stringRequest =new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(getApplicationContext(), "Merci de vérifier votre connexion Internet !", Toast.LENGTH_LONG).show();

            }
        });

        // Turns off Volley's response cache, so every sign-out call reaches the server.
        stringRequest.setShouldCache(false);
        ((ApplicationMaster) getApplication()).getRequestQueue()
                .add(stringRequest);
    }

    /**
     * The order of the adds fixes the tile positions that the click switch in onCreate relies on.
     */
    public ArrayList<Category> getCategories()
    {
        Category category = new Category();
        category.setName("LIVE TV");
        category.setIcon(R.drawable.icon_live);
        categories.add(category);

        category = new Category();
        category.setName("MOVIE");
        category.setIcon(R.drawable.icon_vod);
        categories.add(category);

        category = new Category();
        category.setName("INFO");
        category.setIcon(R.drawable.icon_info);
        categories.add(category);

        return categories;
    }

    /**
     * Replaces the whole local channel table with the server list for the current username; on a
     * network error or a parse error the table is left as it was.
     */
    public void getAllLiveChannel()
    {
        String url= Rest.getLiveChannels(authentification.getUsername());
        StringRequest stringRequest =new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try
                {
                    List<Channel> channels =new Gson().fromJson(response,   new TypeToken<ArrayList<Channel>>(){}.getType());
                    // Deleting before inserting keeps channels the server no longer returns from
                    // staying mixed in with the new list.
                    channelRepository.deleteAll();
                    channelRepository.insertAll(channels);
                }catch (com.google.gson.JsonSyntaxException e)
                {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        ((ApplicationMaster) getApplication()).getRequestQueue()
                .add(stringRequest);
    }
}
