/*
 * Fills an ArrayAdapter-backed list or grid with category tiles that show only an icon, taken from
 * each Category as a drawable resource. The constructor reads the tile size from dimension
 * resources once and checks once whether the device is a TV box. getView then applies that size to
 * each row's image, 1.5 times larger on a box. Newly inflated rows also get an entry animation
 * whose delay grows with their position.
 */
package com.ac.abraiptv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.ac.abraiptv.R;
import com.ac.abraiptv.helper.Function;
import com.ac.abraiptv.model.Category;
import com.ac.abraiptv.param.Config;

import java.util.ArrayList;

public class CategorieAdapter extends ArrayAdapter<Category> {
    int Resource;
    ViewHolder holder;
    LayoutInflater vi;
    ArrayList<Category> categorielist;
    Context contextt;
    Boolean isBoxTv = false;
    int width = 0, height = 0;

    public CategorieAdapter(Context context, int resource, ArrayList<Category> objects) {
        super(context, resource, objects);
        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resource = resource;
        categorielist = objects;
        contextt = context;
        isBoxTv = Function.isBoxTV(context);
        // Dimensions come back in pixels as floats and are truncated to int here; reading them
        // once spares getView a resource lookup per row.
        width = (int) contextt.getResources().getDimension(R.dimen.cat_width);
        height = (int) contextt.getResources().getDimension(R.dimen.cat_height);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // Only a new inflation looks up the image view and starts the entry animation; a recycled
        // row reuses the holder stored in its tag and is not animated again.
        if (v == null) {
            holder = new ViewHolder();
            contextt = getContext();
            v = vi.inflate(Resource, null);
            holder.iconCategoryLive = v.findViewById(R.id.iconCategoryLive);
            v.setTag(holder);

            Animation anim = AnimationUtils.loadAnimation(contextt, R.anim.animation);
            // Each row waits position times ANIMATION_CATEGORY_SPEED milliseconds, so row 0 starts
            // at once and row 3 starts three steps later, giving a staggered entry.
            anim.setStartOffset(position * Config.ANIMATION_CATEGORY_SPEED);
            v.setAnimation(anim);
            anim.start();
        } else {
            holder = (ViewHolder) v.getTag();
        }
        ViewGroup.LayoutParams params = holder.iconCategoryLive.getLayoutParams();
        // Size is reapplied on every bind because the params object belongs to the view. Example:
        // a 100 px cat_width becomes 150 px on a box; the cast truncates, so 101 px gives 151.
        if (isBoxTv) {
            params.width = (int) (width * 1.5);
            params.height = (int) (height * 1.5);
        } else {
            params.width = width;
            params.height = height;
        }
        holder.iconCategoryLive.setLayoutParams(params);

        // getIcon is used here as a drawable resource id, not as an address to load.
        holder.iconCategoryLive.setImageResource(categorielist.get(position).getIcon());

        return v;

    }

    static class ViewHolder {
        ImageView iconCategoryLive;
    }
}
