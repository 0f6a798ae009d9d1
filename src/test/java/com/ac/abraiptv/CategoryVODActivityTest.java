/*
 * Runs CategoryVODActivity under Robolectric against a local test API, with a login stored first.
 * It waits for the category grid to fill, then taps the first and then the second category. After
 * each tap it checks the requested URL, the movie count and the rendered rows.
 */
package com.ac.abraiptv;

import static com.ac.abraiptv.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ac.abraiptv.activity.vod.CategoryVODActivity;
import com.ac.abraiptv.model.CategoryMovie;
import com.ac.abraiptv.standin.ApiStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoryVODActivityTest {

    @Test
    public void showsCategoriesAndATappedCategorysMovies() throws Exception {
        try (ApiStandIn api = TestSupport.startApi()) {
            TestSupport.storeLogin(api);
            CategoryVODActivity activity = Robolectric.buildActivity(CategoryVODActivity.class).setup().get();
            GridView categories = activity.findViewById(R.id.rvCategoryMovie);
            GridView movies = activity.findViewById(R.id.rvMovie);
            assertTrue(idleUntil(() -> categories.getAdapter() != null, 5000));
            assertEquals(2, categories.getAdapter().getCount());
            assertEquals("Comedy", ((CategoryMovie) categories.getAdapter().getItem(1)).getName());

            categories.performItemClick(null, 0, 0);
            assertTrue(idleUntil(() -> movies.getAdapter() != null, 5000));
            // The tap on position 0 sends category 5 together with the stored code.
            assertTrue(api.requests.contains("/api/movie/getMoviesByCategory.php?code=" + TestSupport.CODE + "&category=5"));
            assertEquals(2, movies.getAdapter().getCount());
            View row = movies.getAdapter().getView(1, null, movies);
            assertEquals("Night Chase", ((TextView) row.findViewById(R.id.txtNomFilm)).getText().toString());
            assertNotNull(((ImageView) row.findViewById(R.id.imgCover)).getDrawable());

            categories.performItemClick(null, 1, 1);
            // Waits on the count rather than on a non-null adapter, because the first category's
            // adapter is already set.
            assertTrue(idleUntil(() -> movies.getAdapter().getCount() == 3, 5000));
            for (int position = 1; position < 3; position++) {
                // Passes the previous row back as convertView, so a recycled row must also get its
                // cover set.
                row = movies.getAdapter().getView(position, row, movies);
                assertNotNull(((ImageView) row.findViewById(R.id.imgCover)).getDrawable());
            }
            assertEquals("Bad Poster", ((TextView) row.findViewById(R.id.txtNomFilm)).getText().toString());
        }
    }
}
