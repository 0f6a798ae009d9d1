/*
 * Shows live-TV categories as rows with a name and an icon loaded by Glide from each
 * CategoryLive's icon value, falling back to the live drawable when loading fails. getView
 * inflates a row only when no recycled view is given, caches its views in a ViewHolder on the tag
 * and animates new rows with a delay that grows with position. The context used for Glide is taken
 * from the adapter when a row is first inflated.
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
import com.ac.abraiptv.model.CategoryLive;
import com.ac.abraiptv.param.Config;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;

import java.util.List;

public class CategorieLiveAdapter extends ArrayAdapter<CategoryLive> {
    int Resource;
    ViewHolder holder;
    LayoutInflater vi;
    List<CategoryLive> categorielist;

    Context contextt;

    public CategorieLiveAdapter(Context context, int resource, List<CategoryLive> objects) {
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
            // contextt is assigned only here, on a new inflation, and later binds of recycled rows
            // reuse it for Glide.
            contextt = getContext();
            v = vi.inflate(Resource, null);
            holder.txtNomCategoryLive = v.findViewById(R.id.txtNomCategoryLive);
            holder.iconCategoryLive = v.findViewById(R.id.iconCategoryLive);
            v.setTag(holder);

            // The entry animation runs only for newly inflated rows, with a start offset of
            // position × ANIMATION_CATEGORY_SPEED ms; row 2, for example, starts two steps after
            // row 0.
            Animation anim = AnimationUtils.loadAnimation(contextt, R.anim.animation);
            anim.setStartOffset(position * Config.ANIMATION_CATEGORY_SPEED);
            v.setAnimation(anim);
            anim.start();
        } else {
            holder = (ViewHolder) v.getTag();
        }
        holder.txtNomCategoryLive.setText(categorielist.get(position).getName());
        try{
            // The icon value itself is the cache signature, so a changed icon value gets a new
            // cache key while an unchanged one reuses the cached image. Any exception while
            // building the request is printed and the row still shows its name.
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

    static class ViewHolder {
        TextView txtNomCategoryLive;
        ImageView iconCategoryLive;

    }
}
