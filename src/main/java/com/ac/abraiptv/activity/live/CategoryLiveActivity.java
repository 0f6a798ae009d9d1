/*
 * Shows the child live categories of one parent category in a grid and opens the channel player
 * for the tapped one. onCreate reads the parent from the "parent" extra and loads its children
 * from the local repository through getCategoryLive. The click listener sends only the grid
 * position and the parent id, so ListChannelActivity must rebuild the same list in the same order
 * to turn that position back into a category.
 */
package com.ac.abraiptv.activity.live;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.ac.abraiptv.R;
import com.ac.abraiptv.adapter.CategorieLiveAdapter;
import com.ac.abraiptv.helper.Function;
import com.ac.abraiptv.helper.MyPreference;
import com.ac.abraiptv.model.Authentification;
import com.ac.abraiptv.model.CategoryLive;
import com.ac.abraiptv.model.ParentCategoryLive;
import com.ac.abraiptv.room.CategoryLiveRepository;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class CategoryLiveActivity extends AppCompatActivity {

    GridView rvCategoryLive;

    Authentification authentification = new Authentification();

    public String TAG = "CategoryLiveActivityTAG";

    List<CategoryLive> categoryLives = new ArrayList<>();

    Gson gson = new Gson();

    ParentCategoryLive parent = new ParentCategoryLive();

    MyPreference myPrefrence;

    CategoryLiveRepository categoryLiveRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_live);
        rvCategoryLive = findViewById(R.id.rvCategoryLive);

        // The caller must supply the "parent" extra. This replaces the default instance built in
        // the field, and getCategoryLive and the click listener both read its id.
        parent = (ParentCategoryLive) getIntent().getSerializableExtra("parent");
        myPrefrence = MyPreference.getInstance(CategoryLiveActivity.this);
        authentification = Function.getAuthentificationFromPreference(myPrefrence);

        // The repository has to exist before getCategoryLive runs, since that method queries it
        // right away.
        categoryLiveRepository = new CategoryLiveRepository(this);
        getCategoryLive();

        rvCategoryLive.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CategoryLiveActivity.this, ListChannelActivity.class);
                // Only the index is passed, not the category itself. The receiver resolves it
                // against its own getAll(parentID) result, so both lists must come out in the same
                // order.
                intent.putExtra("position", position);
                intent.putExtra("parentID", CategoryLiveActivity.this.parent.getId());
                startActivity(intent);
            }
        });
    }

    public void getCategoryLive() {
        // The field is replaced with the repository result, and the adapter gets this same list.
        categoryLives = categoryLiveRepository.getAll(parent.getId());
        CategorieLiveAdapter categorieLiveAdapter = new CategorieLiveAdapter(this, R.layout.row_category_live, categoryLives);
        rvCategoryLive.setAdapter(categorieLiveAdapter);

    }

}
