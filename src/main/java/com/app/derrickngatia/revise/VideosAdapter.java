/*
 * Binds video items to rows showing a thumbnail, title, description and publish date, and opens
 * VideoActivity with the row's "videoId" on a tap. The adapter keeps the full list and the shown
 * list, which start out as the same list. The filter builds a new list of items whose title or
 * description contains the query, ignoring case. publishResults replaces the shown list and
 * refreshes. Counts and positions always come from the shown list.
 */
package com.app.derrickngatia.revise;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.ArrayList;
import java.util.List;

        public class VideosAdapter extends RecyclerView.Adapter<VideosAdapter.ViewHolder> implements Filterable  {
            /**
             * The full source list; filtering reads it and never changes it.
             */
            ArrayList<videos> videos;
            Context context;
        /**
         * The list currently displayed; getItemCount and onBindViewHolder index into it.
         */
        List<videos> videosF;

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String query=constraint.toString();
                // The shown list is left alone here, off the main thread; publishResults swaps it.
                List<videos> shown;
                // An empty query restores the full list as the shown one.
                if(query.isEmpty()){
                    shown=videos;
                }else {
                    List<videos>filtered=new ArrayList<videos>();
                    for (videos video:videos){
                        //if the search matches the title or description then add it
                        if(video.getTittle().toLowerCase().contains(query.toLowerCase()) |video.getDescription().toLowerCase().contains(query.toLowerCase())){
                            filtered.add(video);
                        }
                    }
                    shown=filtered;
                }
                FilterResults filterResults=new FilterResults();
                filterResults.values=shown;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                videosF=(List<videos>)results.values;
                notifyDataSetChanged();
            }
        };
    }

    public VideosAdapter(){

    }
            /**
             * This constructor sets the lists and context that every other method uses.
             */
            public VideosAdapter(ArrayList<videos> videos, Context context){
            this.videos= videos;
            this.context=context;
            // Both fields refer to the same list until a filter publishes a new one.
            this.videosF=videos;

        }
            @Override
            public VideosAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.video_list,parent,false);
            return new ViewHolder(view);
        }

            @Override
            public void onBindViewHolder(final VideosAdapter.ViewHolder holder, final int position) {
            // position counts within the filtered list, not the full one.
            final  videos videos = videosF.get(position);
                // The thumbnail loads asynchronously and is set on this holder's image when ready; a
                // recycled holder's earlier load is cancelled.
                Glide.with(context).load(videos.getThumbNails()).asBitmap().into(new BitmapImageViewTarget(holder.imageView) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        holder.imageView.setImageBitmap(resource);
                    }
                });
                holder.published_at.setText("Published on "+ videos.getPublishedAt());
                holder.description.setText("Description: "+videos.getDescription());
                holder.tittle.setText("Title: "+videos.getTittle());

                // A new listener is set on each bind, so a recycled row opens the video it now
                // shows.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent=new Intent(view.getContext(),VideoActivity.class);
                        intent.putExtra("videoId",videos.getVideoId());
                        view.getContext().startActivity(intent);
                    }
                });
        }

            @Override
            public int getItemCount() {
                return videosF.size();
            }

            /**
             * Looks up the row's views once, so binding only sets their contents.
             */
            static class ViewHolder extends RecyclerView.ViewHolder {
                TextView description, tittle, published_at;
                ImageView imageView;
                public ViewHolder(View itemView) {
                super(itemView);
                    description=itemView.findViewById(R.id.description);
                    tittle=itemView.findViewById(R.id.title);
                    published_at=itemView.findViewById(R.id.published_at);
                    imageView=itemView.findViewById(R.id.snippet);
            }
        }
    }
