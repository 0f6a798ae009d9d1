/*
 * Binds a list of Category items to RecyclerView rows that show each category's name and icon
 * drawable. onCreateViewHolder inflates row_category, the holder looks up its two views once, and
 * onBindViewHolder hands the item at the bound position to the holder's display method. The
 * adapter keeps the caller's list itself, so changes to it appear only after the caller notifies
 * the adapter.
 */
package com.ac.abraiptv.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ac.abraiptv.R;
import com.ac.abraiptv.model.Category;

import java.util.ArrayList;

public class CategorieAdapterTV extends RecyclerView.Adapter<CategorieAdapterTV.MyViewHolder> {

    ArrayList<Category> categorielist;

    public CategorieAdapterTV(ArrayList<Category> categorielist) {
        this.categorielist = categorielist;
    }


    @Override
    public int getItemCount() {
        return categorielist.size();
    }

    @NonNull
    @Override
    public CategorieAdapterTV.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false keeps the inflater from attaching the row itself, since RecyclerView does
        // that, while the parent still supplies layout params for the row's root.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_category, parent, false);
        return new CategorieAdapterTV.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull CategorieAdapterTV.MyViewHolder holder, final int position) {
        holder.display(categorielist.get(position));
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txtNomCategoryLive;
        ImageView iconCategoryLive;

        public MyViewHolder(View itemView) {
            super(itemView);

            txtNomCategoryLive = itemView.findViewById(R.id.txtNomCategoryLive);
            iconCategoryLive = itemView.findViewById(R.id.iconCategoryLive);
        }

        /**
         * Both views are overwritten on every bind so a recycled holder never keeps an earlier
         * item's name or icon.
         */
        public void display(Category item) {
            txtNomCategoryLive.setText(item.getName());
            iconCategoryLive.setImageResource(item.getIcon());
        }
    }
}
