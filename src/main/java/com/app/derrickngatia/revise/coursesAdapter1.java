package com.app.derrickngatia.revise;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * The units of one course, year and semester (data holds course, year, sem in that order). A unit
 * opens its materials.
 */
public class coursesAdapter1 extends RecyclerView.Adapter<coursesAdapter.ViewHolder> {
    ArrayList<String> units;
    ArrayList<String> data;
    Context context;
    FragmentManager fragmentManager;

    public coursesAdapter1(ArrayList<String> units, ArrayList<String> data, Context context, FragmentManager fragmentManager) {
        this.units = units;
        this.data = data;
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public coursesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.xx, parent, false);
        return new coursesAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(coursesAdapter.ViewHolder holder, int position) {
        final String unit = units.get(position);
        holder.name.setText(unit);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, materials.class);
                intent.putExtra("path", unit);
                intent.putExtra("course", data.get(0));
                intent.putExtra("year", data.get(1));
                intent.putExtra("sem", data.get(2));
                // The context is the application's, which needs a new task to start an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return units.size();
    }
}
