/*
 * Reads the stored login on create, then fetches the category list through the application's
 * Volley queue and fills the left grid. A tap takes the category at the tapped position in
 * categoryMovies and requests its movies with the stored username, filling the right grid. Both
 * replies arrive on the main thread and are parsed with Gson; a syntax error is only logged.
 */
package com.ac.abraiptv.activity.vod;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.ac.abraiptv.R;
import com.ac.abraiptv.activity.ApplicationMaster;
import com.ac.abraiptv.adapter.CategorieMovieAdapter;
import com.ac.abraiptv.adapter.MovieAdapter;
import com.ac.abraiptv.helper.Function;
import com.ac.abraiptv.helper.MyPreference;
import com.ac.abraiptv.model.Authentification;
import com.ac.abraiptv.model.CategoryMovie;
import com.ac.abraiptv.model.Movie;
import com.ac.abraiptv.webservice.Rest;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Movie browser. It lists the movie categories from the server and shows the movies of the tapped
 * one beside them.
 */
public class CategoryVODActivity extends AppCompatActivity {

    GridView rvCategoryMovie;

    GridView rvMovie;

    /**
     * Overwritten in onCreate by the login read from preferences.
     */
    Authentification authentification = new Authentification();

    /**
     * Kept in step with the category grid's adapter so that a click position maps to the same
     * category. It is empty until the first reply, so no item can be tapped before then.
     */
    ArrayList<CategoryMovie> categoryMovies = new ArrayList<>();

    Gson gson = new Gson();

    MyPreference myPrefrence;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_vod);
        rvCategoryMovie = findViewById(R.id.rvCategoryMovie);
        rvMovie = findViewById(R.id.rvMovie);
        myPrefrence = MyPreference.getInstance(this);
        authentification = Function.getAuthentificationFromPreference(myPrefrence);
        getCategoryMovie();
        rvCategoryMovie.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                getMovies(categoryMovies.get(position).getId());
            }
        });
    }

    public void getCategoryMovie() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Rest.getCategoriesMovies, response -> {
            try {
                // Replaces the list the click listener reads, so positions match the new adapter.
                categoryMovies = gson.fromJson(response, new TypeToken<ArrayList<CategoryMovie>>() {
                }.getType());
                rvCategoryMovie.setAdapter(new CategorieMovieAdapter(this, R.layout.row_category_movie, categoryMovies));
            } catch (com.google.gson.JsonSyntaxException e) {
                e.printStackTrace();
            }
        }, error -> error.printStackTrace());
        ((ApplicationMaster) getApplication()).getRequestQueue().add(stringRequest);
    }

    /**
     * A reply that is not a movie list (such as "false" for a code the server refuses) leaves the
     * grid as it was.
     */
    public void getMovies(String category) {
        // The stored username goes to Rest's URL builder as the account identifier; with no stored
        // login it is "", MyPreference's default.
        String url = Rest.getMoviesByCategory(authentification.getUsername(), category);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, response -> {
            try {
                ArrayList<Movie> movies = gson.fromJson(response, new TypeToken<ArrayList<Movie>>() {
                }.getType());
                // Each successful reply installs a new adapter, so the grid shows only the last
                // requested category's movies.
                rvMovie.setAdapter(new MovieAdapter(this, R.layout.row_movie, movies));
            } catch (com.google.gson.JsonSyntaxException e) {
                e.printStackTrace();
            }
        }, error -> error.printStackTrace());
        ((ApplicationMaster) getApplication()).getRequestQueue().add(stringRequest);
    }
}
