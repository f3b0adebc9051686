package com.app.derrickngatia.revise;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Lists the Notifications keys this device follows.
 */
public class FavoritesAdapter extends RecyclerView.Adapter<coursesAdapter.ViewHolder> {
    ArrayList<String> keys;
    Context context;

    public FavoritesAdapter(ArrayList<String> keys, Context context) {
        this.keys = keys;
        this.context = context;
    }

    @Override
    public coursesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.xx, parent, false);
        return new coursesAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(coursesAdapter.ViewHolder holder, int position) {
        holder.name.setText(keys.get(position));
    }

    @Override
    public int getItemCount() {
        return keys.size();
    }
}
