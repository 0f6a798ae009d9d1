/*
 * Shows parent live-TV categories as rows with a name and a Glide-loaded icon, using the live
 * drawable when the icon can't be loaded. New rows are inflated only when no recycled view is
 * supplied. Their views are cached in a ViewHolder on the tag, and they play an entry animation
 * delayed by their position. Every bind sets the name and icon again for the given position.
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
import com.ac.abraiptv.model.ParentCategoryLive;
import com.ac.abraiptv.param.Config;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;

import java.util.List;

public class ParentCategorieLiveAdapter extends ArrayAdapter<ParentCategoryLive> {
    int Resource;
    ViewHolder holder;
    LayoutInflater vi;
    List<ParentCategoryLive> categorielist;

    Context contextt;

    public ParentCategorieLiveAdapter(Context context, int resource, List<ParentCategoryLive> objects) {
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
            // Glide needs this context; it is assigned only here, when a row is first created, and
            // reused for recycled rows.
            contextt = getContext();
            v = vi.inflate(Resource, null);
            holder.txtNomCategoryLive = v.findViewById(R.id.txtNomCategoryLive);
            holder.iconCategoryLive = v.findViewById(R.id.iconCategoryLive);
            v.setTag(holder);

            Animation anim = AnimationUtils.loadAnimation(contextt, R.anim.animation);
            // Offset is position × ANIMATION_CATEGORY_SPEED ms, so row 0 plays immediately and row
            // 5 plays five steps later; recycled rows are not animated again.
            anim.setStartOffset(position * Config.ANIMATION_CATEGORY_SPEED);
            v.setAnimation(anim);
            anim.start();
        } else {
            holder = (ViewHolder) v.getTag();
        }
        holder.txtNomCategoryLive.setText(categorielist.get(position).getName());
        try{
            // Keying the cache on the icon string means a new icon value is loaded fresh while a
            // repeated one comes from the cache. Exceptions while building the request are
            // printed, and the row still shows its name.
            Glide.with(contextt)
                    .load(categorielist.get(position).getIcon())
                    .signature(new ObjectKey(categorielist.get(position).getIcon()))
                    .error(R.drawable.live)
                    .into(holder.iconCategoryLive);
        }catch (Exception e){
            e.printStackTrace();
        }

        return v;

    }

    /**
     * Holds the two child views so that a recycled row skips the findViewById lookups.
     */
    static class ViewHolder {
        TextView txtNomCategoryLive;
        ImageView iconCategoryLive;

    }
}
