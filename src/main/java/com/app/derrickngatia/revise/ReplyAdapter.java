/*
 * Shows chat replies as cards, each with its message, formatted date and sender. The sender
 * appears as "@" followed by the part of the sender's email before "@". The adapter reads the
 * caller's list directly, so changes to that list appear only after the caller notifies the
 * adapter.
 */
package com.app.derrickngatia.revise;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public class ReplyAdapter extends RecyclerView.Adapter<ReplyAdapter.ViewHolder> {
    Context context;
    ArrayList<ChatReply>reply;
    public ReplyAdapter(ArrayList<ChatReply>replies, Context context){
        this.reply=replies;
        this.context=context;
    }
    @Override
    public ViewHolder onCreateViewHolder (ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.answer,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder (ViewHolder holder, int position) {
        ChatReply r=reply.get(position);
        holder.message.setText(r.getMessage());
        // The reply date is read as epoch milliseconds and printed as yyyy-MM-dd with a 12-hour
        // clock and an AM/PM marker.
        CharSequence time= DateFormat.format("yyyy-MM-dd hh:mm:ss a", r.getDate().longValue());
        holder.time.setText(time);
        // A sender such as sam@host shows as "@sam". If there is no "@", mail1 stays null and the
        // text reads "@null".
        String email=r.getSender();
        int i = email.indexOf("@");
        String mail1 = null;
        if (i != -1) {
            mail1 = email.substring(0, i);

        }
        holder.sender.setText("@"+mail1);
    }

    @Override
    public int getItemCount () {
        return reply.size();
    }

    /**
     * Holds one reply card's views, looked up once when the card is inflated.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        public TextView time;
        public TextView message;
        public TextView sender;
        CardView cardView;

        public ViewHolder (View itemView) {
            super(itemView);
            time=(TextView)itemView.findViewById(R.id.time);
            message=(TextView)itemView.findViewById(R.id.message);
            sender=(TextView)itemView.findViewById(R.id.sender);

            cardView=(CardView)itemView.findViewById(R.id.card);
        }



    }
}
