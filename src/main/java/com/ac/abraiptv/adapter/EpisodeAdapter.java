/*
 * Lists a series' episodes with their name and a cover image loaded through Glide. Each Episode
 * holds its properties as a JSON string that is parsed into a Propetie on every bind. Its movie
 * image is used when present, otherwise the series cover, and every path falls back to the
 * not-found drawable. The Serie passed at construction supplies that shared fallback cover for all
 * rows.
 */
package com.ac.abraiptv.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ac.abraiptv.R;
import com.ac.abraiptv.model.Episode;
import com.ac.abraiptv.model.Propetie;
import com.ac.abraiptv.model.Serie;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;

public class EpisodeAdapter extends ArrayAdapter<Episode> {
    int Resource;
    ViewHolder holder;
    LayoutInflater vi;
    Context contextt;
    ArrayList<Episode> episodes;
    Serie serie;
    Gson gson = new Gson();

    public EpisodeAdapter(Context context, int resource, ArrayList<Episode> objects, Serie serie) {
        super(context, resource, objects);

        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resource = resource;
        contextt = context;
        episodes = objects;
        this.serie = serie;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            holder = new ViewHolder();
            // ArrayAdapter's getContext returns the context given to the constructor, so this
            // holds the same value as set there.
            contextt = getContext();
            v = vi.inflate(Resource, null);
            holder.txtNomEpisode = v.findViewById(R.id.txtNomEpisode);
            holder.imgCover = v.findViewById(R.id.imgCover);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        holder.txtNomEpisode.setText(episodes.get(position).getName());

        try{
            // Properties are stored as a JSON string and parsed for every bind; a parse failure is
            // caught below and shows the not-found image.
            Propetie propetie = gson.fromJson(episodes.get(position).getPropeties(), Propetie.class);
            // A null or empty movie image sends the row to the series cover, so episodes without
            // their own artwork all share it.
            if (TextUtils.isEmpty(propetie.getMovie_image())){
                Glide.with(contextt)
                        .load(serie.getCover())
                        .error(R.drawable.img_not_found)
                        .into(holder.imgCover);

            }else {
                Glide.with(contextt)
                        .load(propetie.getMovie_image())
                        .error(R.drawable.img_not_found)
                        .into(holder.imgCover);
            }
        }catch (Exception e){
            // Gson returns null for a null or empty properties string, and the
            // NullPointerException from reading that null result also lands here, so such rows
            // load the not-found drawable directly.
            e.printStackTrace();
            Glide.with(contextt).load(R.drawable.img_not_found).into(holder.imgCover);
        }

        return v;

    }

    static class ViewHolder {
        TextView txtNomEpisode;
        ImageView imgCover;

    }
}
