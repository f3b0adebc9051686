/*
 * Shows reports as cards, each with its description, its stored time text and the reported image
 * loaded by URL. The adapter reads the list passed to it without copying it. The holder also looks
 * up delete and archive buttons, but no listeners are attached to them in this class.
 */
package com.app.derrickngatia.revise;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;

public class ReportedImagesAdapter extends RecyclerView.Adapter<ReportedImagesAdapter.ViewHolder> {
    Context context;
    ArrayList<report>arrayList;
    public ReportedImagesAdapter(Context context, ArrayList<report>arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder (ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.reported_images,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder (final ViewHolder holder, int position) {
        // The card for this position comes straight from the caller's list, in the caller's order.
        report r=arrayList.get(position);
        holder.description.setText(r.getDescription());
        // The "Posted by" line shows the signed-in user's email, not a field of the report, so
        // every card carries the same sender.
        holder.sender.setText("Posted by: "+ FirebaseAuth.getInstance().getCurrentUser().getEmail());
        // The time is shown exactly as the report stores it; no date formatting is applied here.
        holder.date.setText("Posted on: "+r.getImageTime());
        // The bitmap goes straight into the holder when ready. A recycled row's earlier load is
        // cancelled and its picture cleared until this load lands.
        Glide.with(context).load(r.getImageUrl()).asBitmap().into(new BitmapImageViewTarget(holder.image) {
            @Override
            public void onResourceReady (Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                holder.image.setImageBitmap(resource);
            }
        });
    }

    @Override
    public int getItemCount () {
        return arrayList.size();
    }

    /**
     * Holds one report card's views, looked up once when the card is inflated.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        TextView sender;
        ImageView  image;
        TextView description;
        TextView date;
        Button delete,archive;

        public ViewHolder (View itemView) {
            super(itemView);
            sender=(TextView)itemView.findViewById(R.id.sender);
            image=(ImageView) itemView.findViewById(R.id.image);
            description=(TextView)itemView.findViewById(R.id.description);
            date=(TextView)itemView.findViewById(R.id.date);
            delete=(Button)itemView.findViewById(R.id.delete);
            archive=(Button)itemView.findViewById(R.id.archive);

        }


    }
}
