/*
 * Entry screen for live TV that lists every parent category from the local repository in a grid.
 * onCreate builds the grid through getCategoryLive, and a tap starts CategoryLiveActivity with the
 * whole ParentCategoryLive object as the serializable "parent" extra. That screen then loads the
 * children of this category.
 */
package com.ac.abraiptv.activity.live;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.ac.abraiptv.R;
import com.ac.abraiptv.adapter.ParentCategorieLiveAdapter;
import com.ac.abraiptv.helper.Function;
import com.ac.abraiptv.helper.MyPreference;
import com.ac.abraiptv.model.Authentification;
import com.ac.abraiptv.model.ParentCategoryLive;
import com.ac.abraiptv.room.ParentCategoryLiveRepository;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ParentCategoryLiveActivity extends AppCompatActivity {

    GridView rvCategoryLive;

    Authentification authentification = new Authentification();

    public String TAG = "CategoryLiveActivityTAG";

    List<ParentCategoryLive> categoryLives = new ArrayList<>();

    Gson gson = new Gson();

    MyPreference myPrefrence;

    ParentCategoryLiveRepository parentCategoryLiveRepository;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_category_live);
        rvCategoryLive = findViewById(R.id.rvCategoryLive);
        myPrefrence = MyPreference.getInstance(this);
        // The stored authentication is loaded from preferences here, but nothing else on this
        // screen reads it.
        authentification = Function.getAuthentificationFromPreference(myPrefrence);
        parentCategoryLiveRepository = new ParentCategoryLiveRepository(this);
        // getCategoryLive fills the field before the click listener is attached, so any tap
        // indexes a loaded list.
        getCategoryLive();
        rvCategoryLive.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ParentCategoryLiveActivity.this, CategoryLiveActivity.class);
                // The field and the adapter hold the same list object, so the grid position maps
                // to the row that was tapped. The object is passed whole, and the next screen
                // casts it back from the serializable extra.
                intent.putExtra("parent", categoryLives.get(position));
                startActivity(intent);
            }
        });
    }

    public void getCategoryLive() {
        // The field is replaced with the repository result, and the same list is handed to the
        // adapter below.
        categoryLives = parentCategoryLiveRepository.getAll();
        ParentCategorieLiveAdapter parentCategorieLiveAdapter = new ParentCategorieLiveAdapter(ParentCategoryLiveActivity.this, R.layout.row_category_parent_live, categoryLives);
        rvCategoryLive.setAdapter(parentCategorieLiveAdapter);

    }

}
