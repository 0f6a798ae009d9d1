/*
 * Shows movie categories as rows with a name and a Glide-loaded icon taken from each
 * CategoryMovie, with the live drawable as the error image. getView inflates and animates a row
 * only when no recycled view is passed, storing the looked-up views in a ViewHolder on the row's
 * tag. Every call then rebinds the name and icon for the requested position.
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
import android.widget.TextView;

import com.ac.abraiptv.R;
import com.ac.abraiptv.model.CategoryMovie;
import com.ac.abraiptv.param.Config;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;

import java.util.ArrayList;

public class CategorieMovieAdapter extends ArrayAdapter<CategoryMovie> {
    int Resource;
    ViewHolder holder;
    LayoutInflater vi;
    ArrayList<CategoryMovie> categorielist;

    Context contextt;

    public CategorieMovieAdapter(Context context, int resource, ArrayList<CategoryMovie> objects) {
        super(context, resource, objects);
        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resource = resource;
        categorielist = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            holder = new ViewHolder();
            // The context for Glide is captured on first inflation and kept in the field for later
            // binds of recycled rows.
            contextt = getContext();
            v = vi.inflate(Resource, null);
            holder.txtNomCategoryMovie = v.findViewById(R.id.txtNomCategoryMovie);
            holder.iconCategoryMovie = v.findViewById(R.id.iconCategoryMovie);

            Animation anim = AnimationUtils.loadAnimation(contextt, R.anim.animation);
            // Delay grows linearly with position: row 4 starts four
            // ANIMATION_CATEGORY_SPEED-millisecond steps after row 0. Recycled rows skip this
            // block, so scrolling does not replay the animation.
            anim.setStartOffset(position * Config.ANIMATION_CATEGORY_SPEED);
            v.setAnimation(anim);
            anim.start();

            // The tag must hold the holder before the view is reused, since the else branch reads
            // the holder back from it.
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        holder.txtNomCategoryMovie.setText(categorielist.get(position).getName());

        try{
            // Using the icon string as the signature ties the cached image to that exact value. A
            // failed load shows R.drawable.live, and an exception thrown while building the
            // request is only printed.
            Glide.with(contextt)
                    .load(categorielist.get(position).getIcon())
                    .error(R.drawable.live)
                    .signature(new ObjectKey(categorielist.get(position).getIcon()))
                    .into(holder.iconCategoryMovie);
        }catch (Exception e){
            e.printStackTrace();
        }

        return v;

    }

    static class ViewHolder {
        TextView txtNomCategoryMovie;
        ImageView iconCategoryMovie;
    }
}
