/*
 * Walks the live browsing screens in order: the parent category grid, the category grid for the
 * clicked parent, and the intent that opens the channel list. Each screen is built from the intent
 * the previous one started, as Robolectric records it. The grids are asserted after the server has
 * been closed, so their contents come from the local database that syncAndCacheChannels filled.
 */
package com.ac.abraiptv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.ac.abraiptv.activity.live.CategoryLiveActivity;
import com.ac.abraiptv.activity.live.ListChannelActivity;
import com.ac.abraiptv.activity.live.ParentCategoryLiveActivity;
import com.ac.abraiptv.model.CategoryLive;
import com.ac.abraiptv.model.ParentCategoryLive;
import com.ac.abraiptv.standin.ApiStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveBrowserTest {

    @Test
    public void parentThenCategoryOpensItsChannelList() throws Exception {
        try (ApiStandIn api = TestSupport.startApi()) {
            TestSupport.syncAndCacheChannels(api);
        }
        ParentCategoryLiveActivity parents = Robolectric.buildActivity(ParentCategoryLiveActivity.class).setup().get();
        GridView parentGrid = parents.findViewById(R.id.rvCategoryLive);
        assertEquals(2, parentGrid.getAdapter().getCount());
        assertEquals("News", ((ParentCategoryLive) parentGrid.getAdapter().getItem(1)).getName());
        // Clicking parent 0 is expected to start CategoryLiveActivity. The category grid then
        // lists that parent's two categories.
        parentGrid.performItemClick(null, 0, 0);
        Intent toCategories = shadowOf(parents).getNextStartedActivity();
        assertEquals(CategoryLiveActivity.class.getName(), toCategories.getComponent().getClassName());

        CategoryLiveActivity categories = Robolectric.buildActivity(CategoryLiveActivity.class, toCategories).setup().get();
        GridView categoryGrid = categories.findViewById(R.id.rvCategoryLive);
        assertEquals(2, categoryGrid.getAdapter().getCount());
        assertEquals("Tennis", ((CategoryLive) categoryGrid.getAdapter().getItem(1)).getName());
        categoryGrid.performItemClick(null, 1, 1);
        Intent toChannels = shadowOf(categories).getNextStartedActivity();
        assertEquals(ListChannelActivity.class.getName(), toChannels.getComponent().getClassName());
        // The parent clicked at index 0 has ID "1", and the category's grid index 1 is passed on
        // as "position".
        assertEquals("1", toChannels.getStringExtra("parentID"));
        assertEquals(1, toChannels.getIntExtra("position", -1));
    }
}
