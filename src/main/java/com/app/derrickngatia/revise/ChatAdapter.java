package com.app.derrickngatia.revise;

import android.content.Context;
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
 * The questions of a paper's discussion: message, the referred question and the sender's handle.
 * Filters by message or referred question.
 */
public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ViewHolder> implements Filterable {
    ArrayList<ChatQuestion> questions;
    List<ChatQuestion> questionsF;
    Context context;

    public ChatAdapter(ArrayList<ChatQuestion> questions, Context context) {
        this.questions = questions;
        this.questionsF = questions;
        this.context = context;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String query = charSequence.toString().toLowerCase();
                List<ChatQuestion> filtered = new ArrayList<>();
                for (ChatQuestion question : questions) {
                    if (question.getMessage().toLowerCase().contains(query) || question.getTag().toLowerCase().contains(query)) {
                        filtered.add(question);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                questionsF = (List<ChatQuestion>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ChatQuestion question = questionsF.get(position);
        holder.message.setText(question.getMessage());
        holder.tag.setText(question.getTag());
        holder.sender.setText("@" + question.getSender().split("@")[0]);
    }

    @Override
    public int getItemCount() {
        return questionsF.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView message, tag, sender;

        public ViewHolder(View itemView) {
            super(itemView);
            message = (TextView) itemView.findViewById(R.id.message);
            tag = (TextView) itemView.findViewById(R.id.tag);
            sender = (TextView) itemView.findViewById(R.id.sender);
        }
    }
}
