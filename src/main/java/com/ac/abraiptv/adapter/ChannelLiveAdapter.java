/*
 * Lists live channels with a position number, name and icon, highlights the number of the row the
 * owning ListChannelActivity marks as selected, and filters by name. mData is the list actually
 * shown and filterList is the full list; both start as the caller's list. ChannelFilter reads
 * filterList and replaces mData with its result, so clearing the query brings back every channel.
 * getCount, getItem and getView all read mData, which keeps them consistent with the current
 * filter.
 */
package com.ac.abraiptv.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ac.abraiptv.R;
import com.ac.abraiptv.activity.live.ListChannelActivity;
import com.ac.abraiptv.model.Channel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.google.gson.Gson;

import java.util.ArrayList;

public class ChannelLiveAdapter extends ArrayAdapter<Channel> implements Filterable {
    int Resource;
    ViewHolder holder;
    LayoutInflater vi;
    /**
     * Read on each bind: its selectedPos decides which row number gets the selected background.
     */
    public ListChannelActivity activity;
    private Gson gson = new Gson();
    Context contextt;
    /**
     * Rows currently shown; publishResults replaces this list after each filter pass.
     */
    ArrayList<Channel> mData;
    /**
     * Unfiltered source list that the filter searches; it is not reassigned after construction.
     */
    ArrayList<Channel> filterList;
    private ChannelFilter filter;

    public ChannelLiveAdapter(Context context, int resource, ArrayList<Channel> objects, ListChannelActivity activity) {
        super(context, resource, objects);

        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resource = resource;
        mData = objects;
        filterList = objects;
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            holder = new ViewHolder();
            contextt = getContext();
            v = vi.inflate(Resource, null);
            holder.txtNomChannelLive = v.findViewById(R.id.txtNomChannelLive);
            holder.txtId = v.findViewById(R.id.txtId);
            holder.layoutId = v.findViewById(R.id.layoutId);
            holder.imgIcon = v.findViewById(R.id.imgIcon);
            holder.mainRow = v.findViewById(R.id.mainRow);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        // position indexes mData, so after filtering it refers to the filtered list rather than
        // the caller's full list.
        Channel channel = mData.get(position);

        // A null or empty icon skips the Glide load and goes to the branch that clears the view.
        if (channel.getIcon() != null && channel.getIcon().length() > 0) {
            try {
                Glide.with(contextt)
                        .load(channel.getIcon())
                        .signature(new ObjectKey(channel.getIcon()))
                        .error(R.mipmap.ic_launcher)
                        .into(holder.imgIcon);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Clearing cancels a pending load and drops the previous channel's icon from a
            // recycled row.
            Glide.with(contextt).clear(holder.imgIcon);
            holder.imgIcon.setBackgroundColor(Color.WHITE);
        }

        holder.txtNomChannelLive.setText(channel.getNameChannel());
        // The number shown is position + 1 within the current list, so filtering renumbers the
        // visible rows from 1.
        holder.txtId.setText(String.valueOf(position + 1));
        // selectedPos is compared with the index in mData, so after a filter the highlight follows
        // that index in the filtered list.
        if (activity.selectedPos == position) {
            holder.txtId.setBackground(contextt.getResources().getDrawable(R.drawable.roundcorner_selected));
        } else {
            holder.txtId.setBackground(contextt.getResources().getDrawable(R.drawable.roundcorner));
        }


        return v;

    }

    /**
     * Count and item lookups are overridden because the ArrayAdapter superclass keeps the list
     * passed to its constructor and would not see the filtered mData.
     */
    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Channel getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change whenever the filter changes the list.
        return position;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        // A single filter is created lazily on first request and reused, bound to the full list.
        if (filter == null) {
            filter = new ChannelFilter(filterList, this);
        }
        return filter;
    }

    static class ViewHolder {
        ImageView imgIcon;
        TextView txtNomChannelLive, txtId;
        LinearLayout layoutId, mainRow;
    }

    public class ChannelFilter extends Filter {
        ArrayList<Channel> filterList;
        ChannelLiveAdapter adapter;

        public ChannelFilter(ArrayList<Channel> filterList, ChannelLiveAdapter channelAdapter) {
            this.adapter = channelAdapter;
            this.filterList = filterList;
        }

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults results = new FilterResults();
            //CONSTRAINT TO UPPER
            if (charSequence != null && charSequence.length() > 0) {
                charSequence = charSequence.toString().toUpperCase();
                //STORE OUR FILTERED CHANNELS
                ArrayList<Channel> filteredChannels = new ArrayList<>();
                for (int i = 0; i < filterList.size(); i++) {
                    if (filterList.get(i).getNameChannel().toUpperCase().contains(charSequence)) {
                        filteredChannels.add(filterList.get(i));
                    }
                }
                results.count = filteredChannels.size();
                results.values = filteredChannels;
            } else {
                // A null or empty query returns the full list object itself, not a copy.
                results.count = filterList.size();
                results.values = filterList;

            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            //REFRESH
            adapter.mData = (ArrayList<Channel>) filterResults.values;
            adapter.notifyDataSetChanged();
        }
    }
}
