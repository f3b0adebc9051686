package com.app.derrickngatia.revise;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The documents of a unit: name, year of examination and upload time. A row opens the document;
 * "more" offers a report. Filters by name or year of examination.
 */
public class pdfAdapter extends RecyclerView.Adapter<pdfAdapter.ViewHolder> implements Filterable {
    ArrayList<document> documents;
    List<document> documentsF;
    Context context;

    public pdfAdapter(ArrayList<document> documents, Context context) {
        this.documents = documents;
        this.documentsF = documents;
        this.context = context;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String query = charSequence.toString().toLowerCase();
                List<document> filtered = new ArrayList<>();
                for (document doc : documents) {
                    if (doc.getName().toLowerCase().contains(query) || doc.getYear_of_examination().toLowerCase().contains(query)) {
                        filtered.add(doc);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                documentsF = (List<document>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.document_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final document doc = documentsF.get(position);
        holder.name.setText(doc.getName());
        holder.year_of_examination.setText(doc.getYear_of_examination());
        holder.time.setText("uploaded on " + doc.getUpload_time());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(doc.getUrl())));
            }
        });
        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popupMenu = new PopupMenu(view.getContext(), holder.more);
                popupMenu.inflate(R.menu.more);
                popupMenu.getMenu().removeItem(R.id.comments);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if (item.getItemId() != R.id.report) {
                            return false;
                        }
                        reportAbuse alert = new reportAbuse();
                        Bundle bundle = new Bundle();
                        bundle.putString("url", doc.getUrl());
                        bundle.putString("name", doc.getName());
                        bundle.putString("time", doc.getUpload_time());
                        bundle.putString("type", "pdf");
                        alert.setArguments(bundle);
                        alert.show(((Activity) context).getFragmentManager(), "");
                        return true;
                    }
                });
                popupMenu.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return documentsF.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, year_of_examination, time, more;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            year_of_examination = (TextView) itemView.findViewById(R.id.year_of_examination);
            time = (TextView) itemView.findViewById(R.id.time);
            more = (TextView) itemView.findViewById(R.id.more);
        }
    }
}
