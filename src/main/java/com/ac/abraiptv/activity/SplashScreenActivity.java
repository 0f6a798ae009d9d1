/*
 * Startup screen that tries to turn Wi-Fi on if it is disabled, then refreshes two local tables in
 * a fixed order: parent live categories first, then live categories. The second request is only
 * started from the first one's success handler, so it never runs before the parent table is
 * stored. After both succeed it waits one second and opens MainActivity. A network or parse error
 * at either step shows a toast and leaves the app on this screen.
 */
package com.ac.abraiptv.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ac.abraiptv.R;
import com.ac.abraiptv.model.CategoryLive;
import com.ac.abraiptv.model.ParentCategoryLive;
import com.ac.abraiptv.room.CategoryLiveRepository;
import com.ac.abraiptv.room.ParentCategoryLiveRepository;
import com.ac.abraiptv.webservice.Rest;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class SplashScreenActivity extends AppCompatActivity {

    /**
     * One Gson instance is shared by both response handlers.
     */
    Gson gson=new Gson(); CategoryLiveRepository categoryLiveRepository;
    ParentCategoryLiveRepository parentCategoryLiveRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        parentCategoryLiveRepository=new ParentCategoryLiveRepository(this);
        categoryLiveRepository=new CategoryLiveRepository(this);
        // Any failure while reading or changing the Wi-Fi state is logged and ignored, so the data
        // load below still starts.
        try{
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // We first check for wifi-state
            if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_DISABLED) {
                // NO WIFI CONNECTION, so enable wifi now
                wifiManager.setWifiEnabled(true);
            }
        }catch (Exception e){e.printStackTrace();}
        // Sent right away, without waiting for Wi-Fi to finish connecting, so a slow connection
        // surfaces as the error toast.
        getParentCategoriesChannels();
    }


    public void getParentCategoriesChannels()
    {
        // The URL takes no user data, so this load can run before anyone has logged in.
        String url= Rest.getParentCategoriesChannels;
        StringRequest stringRequest =new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try
                {
                    // Each table is cleared only after its reply parses. A parse error stops the
                    // chain and shows the same message as a network error.
                    List<ParentCategoryLive> parentCategoryLives =gson.fromJson(response,   new TypeToken<ArrayList<ParentCategoryLive>>(){}.getType());
                    parentCategoryLiveRepository.deleteAll();
                    parentCategoryLiveRepository.insertAll(parentCategoryLives);
                    // Chaining here guarantees the parent categories are stored before the
                    // category request is sent.
                    getCategoryLive();
                }catch (com.google.gson.JsonSyntaxException e)
                {
                    e.printStackTrace();
                    // No retry is scheduled; the user stays on the splash screen.
                    Toast.makeText(SplashScreenActivity.this,"Erreur de connexion !",Toast.LENGTH_LONG).show();
                }



            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(SplashScreenActivity.this,"Erreur de connexion !",Toast.LENGTH_LONG).show();
            }
        });
        ((ApplicationMaster) getApplication()).getRequestQueue()
                .add(stringRequest);
    }

    public void getCategoryLive()
    {
        String url= Rest.getCategoriesChannelsByParentId();
        StringRequest stringRequest =new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try
                {
                    List<CategoryLive> categoryLives =gson.fromJson(response,   new TypeToken<ArrayList<CategoryLive>>(){}.getType());
                    // The table is cleared only after the reply has parsed, so a bad reply keeps
                    // the previous categories.
                    categoryLiveRepository.deleteAll();
                    categoryLiveRepository.insertAll(categoryLives);


                    final Activity activity = SplashScreenActivity.this;
                    // The Handler is created on the main thread, where Volley delivers responses,
                    // so the Runnable also runs there one second (1000 ms) later.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(activity,MainActivity.class);
                            startActivity(intent);
                            // Finishing the splash keeps Back on the code entry screen from
                            // returning here and starting the loads again.
                            finish();
                        }
                    },1000);

                }catch (com.google.gson.JsonSyntaxException e)
                {
                    e.printStackTrace();
                    Toast.makeText(SplashScreenActivity.this,"Erreur de connexion !",Toast.LENGTH_LONG).show();
                }



            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(SplashScreenActivity.this,"Erreur de connexion !",Toast.LENGTH_LONG).show();
            }
        });
        ((ApplicationMaster) getApplication()).getRequestQueue()
                .add(stringRequest);
    }



}
