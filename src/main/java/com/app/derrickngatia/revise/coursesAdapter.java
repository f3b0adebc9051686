package com.app.derrickngatia.revise;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The course list. A course whose name holds "engineering" opens engineering, one holding
 * "medicine" opens medicine, any other yearandsem; each gets the course under "course".
 */
public class coursesAdapter extends RecyclerView.Adapter<coursesAdapter.ViewHolder> implements Filterable {
    ArrayList<gcourses> courses;
    List<gcourses> coursesF;
    Activity activity;

    public coursesAdapter(ArrayList<gcourses> courses, Activity activity) {
        this.courses = courses;
        this.coursesF = courses;
        this.activity = activity;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String query = charSequence.toString().toLowerCase();
                List<gcourses> filtered = new ArrayList<>();
                for (gcourses course : courses) {
                    if (course.getName().toLowerCase().contains(query)) {
                        filtered.add(course);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                coursesF = (List<gcourses>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.xx, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final String course = coursesF.get(position).getName();
        holder.name.setText(course);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Class<?> screen = yearandsem.class;
                if (course.toLowerCase().contains("engineering")) {
                    screen = engineering.class;
                } else if (course.toLowerCase().contains("medicine")) {
                    screen = medicine.class;
                }
                Intent intent = new Intent(activity, screen);
                intent.putExtra("course", course);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return coursesF.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.text4);
        }
    }
}
