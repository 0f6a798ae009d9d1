/*
 * Code entry screen: the user types an access code, which is sent with the device MAC to the
 * authentication endpoint. On success the returned username, password and expiry are saved to
 * preferences and HomeActivity opens. A reply of the literal text false means the code was
 * rejected. On create it first checks preferences and skips straight to home when a username is
 * already saved.
 */
package com.ac.abraiptv.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ac.abraiptv.R;
import com.ac.abraiptv.helper.ClearableEditText;
import com.ac.abraiptv.helper.MyPreference;
import com.ac.abraiptv.helper.NetWorkFunction;
import com.ac.abraiptv.helper.OnTextClearedListener;
import com.ac.abraiptv.model.Authentification;
import com.ac.abraiptv.param.Config;
import com.ac.abraiptv.webservice.Rest;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

public class MainActivity extends AppCompatActivity {

    ClearableEditText edtCODE;

    Gson gson=new Gson();
    String TAG="MainActivityTAG";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        edtCODE=findViewById(R.id.edtCODE);
        // Gives the keyboard a Done action, which the editor listener below treats as submit.
        edtCODE.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // finish() does not stop onCreate, so the listeners below are still set up even when the
        // user is sent on to home.
        verifierAuthentification();

        edtCODE.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Submits on the keyboard Search or Done action, or on a hardware Enter key press.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH) || (actionId == EditorInfo.IME_ACTION_DONE) || ((event.getAction() == KeyEvent.ACTION_DOWN) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                    // An empty field sends nothing, but the action is still consumed.
                    if (edtCODE.getText().toString().length()>0)
                    {
                        String username = edtCODE.getText().toString();
                        String macAddr = NetWorkFunction.getMacAddr(MainActivity.this);
                        authentification(username,macAddr);
                    }
                    // Returning true tells the editor the action was handled, so it skips its
                    // default behaviour.
                    return true;
                }
                return false;
            }
        });

        edtCODE.setOnTextClearedListener(new OnTextClearedListener() {
            @Override
            public void onTextCleared() {
                // Submits only if the field still holds text when the clear callback fires.
                if (edtCODE.getText().toString().length()>0)
                {
                    String username = edtCODE.getText().toString();
                    String macAddr = NetWorkFunction.getMacAddr(MainActivity.this);
                    authentification(username,macAddr);
                }
            }
        });
    }

    public void verifierAuthentification()
    {
        MyPreference myPreference=MyPreference.getInstance(this);
        String username=myPreference.getData(Config.USERNAME);
        // An empty username means no one is logged in; HomeActivity's sign-out clears preferences
        // to reach this state.
        if (username.length()>0)
        {
            Intent intent=new Intent(this,HomeActivity.class);
            startActivity(intent);
            finish();
        }

    }

    public void authentification(String username,String macAddr)
    {


        // The code is URL-encoded, so characters such as & or spaces in it can't change the query.
        String url=Rest.authentification+"code="+Uri.encode(username)+"&mac="+macAddr;
        StringRequest stringRequest =new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try
                {
                    // Any letter case of false counts as rejection and shows Invalid Code; any
                    // other reply is treated as account JSON.
                    if (response.equalsIgnoreCase("false"))
                        Toast.makeText(MainActivity.this,"Invalid Code",Toast.LENGTH_SHORT).show();
                    else {
                        // Saving the username is what lets verifierAuthentification skip this
                        // screen on the next launch; the expiry is stored as a long that
                        // HomeActivity reads back.
                        Authentification authentification=gson.fromJson(response,Authentification.class);
                        MyPreference myPreference= MyPreference.getInstance(MainActivity.this);
                        myPreference.saveData(Config.USERNAME,authentification.getUsername());
                        myPreference.saveData(Config.PASSWORD,authentification.getPassword());
                        myPreference.saveLong(Config.EXP_DATE,authentification.getExp_date());
                        Intent intent=new Intent(MainActivity.this,HomeActivity.class);
                        startActivity(intent);
                        finish();
                    }

                }catch (com.google.gson.JsonSyntaxException e)
                {
                    // A malformed reply is only logged; the user stays on this screen with no
                    // message.
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Covers network failures and HTTP error statuses, not the false reply, which
                // arrives as a success.
                Toast.makeText(MainActivity.this,"Error !",Toast.LENGTH_SHORT).show();
            }
        });
        ((ApplicationMaster) getApplication()).getRequestQueue()
                .add(stringRequest);

    }


}
