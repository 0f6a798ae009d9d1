/*
 * Renders a channel's programme guide as read-only text rows, each with a bold start => end time
 * followed by the title. Times are reformatted from full date-time strings to hour and minute. The
 * row at position 0 also shows the description in brackets, uses a larger text size and scrolls as
 * a marquee. Text sizes are one step larger on a TV box, and every row is disabled, so the list
 * does not react to selection or clicks.
 */
package com.ac.abraiptv.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.ac.abraiptv.R;
import com.ac.abraiptv.helper.Function;
import com.ac.abraiptv.model.EpgChannel;

import java.util.ArrayList;

public class EpgChannelAdapter extends ArrayAdapter<EpgChannel> {
    int Resource;
    ViewHolder holder;
    LayoutInflater vi;
    ArrayList<EpgChannel> epgChannels;
    Context contextt;
    Boolean isBox = false;

    public EpgChannelAdapter(Context context, int resource, ArrayList<EpgChannel> objects) {
        super(context, resource, objects);
        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resource = resource;
        epgChannels = objects;
        isBox = Function.isBoxTV(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            holder = new ViewHolder();
            contextt = getContext();
            v = vi.inflate(Resource, null);
            holder.txtEpg = v.findViewById(R.id.txtEpg);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        EpgChannel epgChannel = epgChannels.get(position);

        // Start and end strings in yyyy-MM-dd HH:mm:ss form are cut to HH:mm, so before HTML
        // parsing a row reads like "<b>20:30 => 21:15 </b> Title".
        String text = "<b>" + Function.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "HH:mm", epgChannel.getStart()) + " => " + Function.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "HH:mm", epgChannel.getEnd()) + " </b> " + epgChannel.getTitle();

        // Appearance is reset on every bind because a recycled view may have last shown the first
        // row with its larger style.
        if (isBox) {
            TextViewCompat.setTextAppearance(holder.txtEpg, android.R.style.TextAppearance_Medium);
        } else {
            TextViewCompat.setTextAppearance(holder.txtEpg, android.R.style.TextAppearance_Small);
        }
        // Marquee scrolling only runs while the TextView is selected, so setSelected(true) is
        // needed along with the ellipsize mode.
        if (position == 0) {
            holder.txtEpg.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            holder.txtEpg.setSelected(true);

            text = text + " [" + epgChannel.getDescription() + "]";

            if (isBox) {
                TextViewCompat.setTextAppearance(holder.txtEpg, android.R.style.TextAppearance_Large);
            } else {
                TextViewCompat.setTextAppearance(holder.txtEpg, android.R.style.TextAppearance);
            }
        } else {
            // Other rows end with an ellipsis, as the layout sets, and don't scroll even in a view
            // that showed the first row before.
            holder.txtEpg.setEllipsize(TextUtils.TruncateAt.END);
            holder.txtEpg.setSelected(false);
        }
        holder.txtEpg.setTextColor(Color.WHITE);
        // Color is set after the appearance call because setTextAppearance can replace the text
        // color; fromHtml turns the <b> tags into bold spans.
        holder.txtEpg.setText(Html.fromHtml(text));

        return v;

    }

    static class ViewHolder {
        TextView txtEpg;

    }

    /**
     * Returning false here and for every position in isEnabled makes the rows non-clickable and
     * non-selectable as list items.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }
}
