/*
 * Shows movies as tiles with a name and a cover image. Each movie's properties JSON is parsed with
 * Gson to get the image value. That value goes to Glide, with a not-found fallback, and then to
 * ImageFunction.base64ImageView for the same image view. Rows are recycled through a ViewHolder
 * kept in the view's tag.
 */
package com.ac.abraiptv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ac.abraiptv.R;
import com.ac.abraiptv.helper.ImageFunction;
import com.ac.abraiptv.model.Movie;
import com.ac.abraiptv.model.Propetie;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

public class MovieAdapter extends ArrayAdapter<Movie> {
    int Resource;
    MovieAdapter.ViewHolder holder;
    LayoutInflater vi;
    Context contextt;
    ArrayList<Movie> movies;
    private Gson gson = new Gson();

    public MovieAdapter(Context context, int resource, ArrayList<Movie> objects) {
        super(context, resource, objects);

        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resource = resource;
        movies = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            holder = new ViewHolder();
            contextt = getContext();
            v = vi.inflate(Resource, null);
            holder.imgCover = v.findViewById(R.id.imgCover);
            holder.txtNomFilm = v.findViewById(R.id.txtNomFilm);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        // position indexes the list given to the constructor, the same list the ArrayAdapter
        // superclass holds.
        Movie movie = movies.get(position);
        // Malformed, null or empty properties leave the image address null, so Glide shows the
        // not-found image.
        Propetie propetie = null;
        try{
            propetie = gson.fromJson(movie.getPropeties(), Propetie.class);
        }catch (JsonSyntaxException e){
            e.printStackTrace();
        }
        String image = propetie == null ? null : propetie.getMovie_image();
        holder.txtNomFilm.setText(movie.getName());
        // Exceptions raised while building the Glide request are printed, and the bind continues
        // to the next step.
        try{
            Glide.with(contextt)
                    .load(image)
                    .error(R.drawable.img_not_found)
                    .into(holder.imgCover);
        }catch (Exception e){
            e.printStackTrace();
        }

        // Called after the Glide request on every bind with the same value, even when image is
        // null; its effect on the view is decided inside base64ImageView.
        ImageFunction.base64ImageView(image, holder.imgCover);

        return v;

    }

    static class ViewHolder {
        ImageView imgCover;
        TextView txtNomFilm;
    }
}
