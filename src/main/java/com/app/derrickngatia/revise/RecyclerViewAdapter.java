/*
 * Binds a list of upload records into RecyclerView cards and lets a text query narrow that list.
 * Two references hold the data: retrived is what the filter searches, and retrivedf is what
 * getItemCount and onBindViewHolder read. Both start as the constructor's list, and publishResults
 * later swaps retrivedf and redraws. Each bind fills the text fields and starts Glide image loads
 * and a one-time Firebase profile read. It also wires click handlers that open a details screen, a
 * popup with comment and report actions, or the image URL in an outside viewer. The course string
 * is used only to tag reports.
 */
package com.app.derrickngatia.revise;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder>   implements Filterable{

    Context context;
    /**
     * Both fields point at the very list passed to the constructor until a filter result replaces
     * retrivedf. Until then, changes the caller makes to that list show through both.
     */
    List<upload>retrived,retrivedf;
    private static ClickListener clickListener;
    /**
     * Written by both bitmap loads in onBindViewHolder, so it holds the last bitmap that either of
     * them delivered.
     */
    Bitmap bit;
    Random random;
    DownloadManager downloadManager;
    String course;
    /**
     * The context must be an Activity, because the report menu action casts it to one before
     * showing its dialog.
     */
    public RecyclerViewAdapter(Context applicationContext, List<upload>ret, String courses){
        this.context=applicationContext;
        course=courses;
        retrived=ret;
        retrivedf=ret;
    }
    @Override
    public Filter getFilter () {
        // Android runs performFiltering on a worker thread and publishResults on the main thread,
        // so only publishResults touches retrivedf and the view.
        return new Filter(){
            @Override
            protected FilterResults performFiltering (CharSequence charSequence) {
                String Charseq=charSequence.toString();
                // An empty query restores the full list instead of building a copy. The shown list
                // is left alone here, off the main thread; publishResults swaps it.
                List<upload> shown;
                if(Charseq.isEmpty()){
                    shown=retrived;

                }else {
                    List<upload>filtered=new ArrayList<>();

                    for(upload data:retrived){
                        // A case-insensitive substring test against the name or the exam year. For
                        // example, the query "19" keeps an item whose exam year contains "19",
                        // even when its name does not.
                        if(data.getImageName().toLowerCase().contains(Charseq.toLowerCase()) | data.getYear_of_examination().toLowerCase().contains(Charseq.toLowerCase())){
                            filtered.add(data);
                        }

                    }
                    shown=filtered;
                }
                FilterResults filterResults=new FilterResults();
                filterResults.values=shown;
                return filterResults;
            }

            @Override
            protected void publishResults (CharSequence charSequence, FilterResults filterResults) {
                // The cast holds because performFiltering only ever stores a List<upload> in
                // values.
                retrivedf= (List<upload>) filterResults.values;
                notifyDataSetChanged();
            }

        };
    }

    @Override
    public RecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_items,parent,false);
        return new RecyclerViewAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewAdapter.ViewHolder holder, int position) {
        // Positions index the filtered list, so after a query position 0 is the first match, not
        // the first item in the full list.
        final upload image=retrivedf.get(position);
        holder.imageNameTextView.setText(image.getImageName());
        holder.year_of_examination.setText(image.getYear_of_examination());
        // The upload time is read as epoch milliseconds and printed with a 12-hour hh field plus
        // an AM/PM marker.
        CharSequence time= DateFormat.format("yyyy-MM-dd hh:mm:ss a", image.getTimeOfupload().longValue());
        holder.imageTime.setText("uploaded on "+time);
        holder.imageView.buildDrawingCache();
        // The profile key is the signed-in user's email up to the "@", lowercased below. For
        // example, a local part of Name.One gives profiles/name.one. It is the same user for every
        // card, not the item's uploader.
        final String email = FirebaseAuth.getInstance().getCurrentUser().getEmail();
        int i = email.indexOf("@");
        String mail1 = null;
        if (i != -1) {
            mail1 = email.substring(0, i);
        }

        DatabaseReference reference=FirebaseDatabase.getInstance().getReference();
        // The profile is read once per bind, so no listener outlives the card's binding.
        reference.child("profiles").child(mail1.toLowerCase()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                profile profil=dataSnapshot.getValue(profile.class);
                // A missing profile node leaves the photo as it is.
                if(profil==null){
                    return;
                }
                // The photo from the database profile goes into holder.profile when Glide delivers
                // it.
                Glide.with(context).load(profil.getProfile_photo_url()).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady (Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        holder.profile.setImageBitmap(resource);

                    }
                });

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        // Tapping the image opens moredetails with the same "url" and "name" extras that the
        // comments menu item sends.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(view.getContext(),moredetails.class);
                intent.putExtra("url",image.getImageURL());
                intent.putExtra("name",image.getImageName());
                view.getContext().startActivity(intent);

            }
        });


        // The view target cancels the load a recycled card started for its earlier item. bit ends
        // up holding whichever bitmap, from any row, arrived last.
        Glide.with(context).load(image.getImageURL()).asBitmap().into(new BitmapImageViewTarget(holder.imageView) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                bit=resource;
                holder.imageView.setImageBitmap(resource);
            }
        });
        // A second load into the same holder.profile, from the auth account's photo URL. Whichever
        // of the two photo loads finishes last is the one left showing.
        Glide.with(context).load(FirebaseAuth.getInstance().getCurrentUser().getPhotoUrl()).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                bit=resource;
                holder.profile.setImageBitmap(resource);
            }
        });



        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // A new popup is built on each tap and anchored to the "more" view.
                PopupMenu popupMenu=new PopupMenu(view.getContext(),holder.more);
                popupMenu.inflate(R.menu.more);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()){
                            case R.id.comments:
                                Intent intent=new Intent(view.getContext(),moredetails.class);
                                intent.putExtra("url",image.getImageURL());
                                intent.putExtra("name",image.getImageName());

                                view.getContext().startActivity(intent);


                                return true;

                            case R.id.report:
                                // The report dialog receives url, name, the upload time formatted
                                // as on the card, the adapter's course, and the type "image".
                                reportAbuse alert=new reportAbuse();
                                Bundle bundle=new Bundle();
                                bundle.putString("url",image.getImageURL());
                                bundle.putString("name",image.getImageName());

                                bundle.putString("time", DateFormat.format("yyyy-MM-dd hh:mm:ss a", image.getTimeOfupload().longValue()).toString());
                                bundle.putString("course",course);
                                bundle.putString("type","image");
                                alert.setArguments(bundle);
                                // The cast throws ClassCastException unless the adapter was
                                // created with an Activity context.
                                alert.show(((Activity) context).getFragmentManager(),"");
                                return true;
                            default:
                                // Returning false leaves unknown menu items unhandled, so the
                                // popup does not treat them as consumed.
                                return false;

                        }
                    }
                });
                popupMenu.show();


            }
        });
        downloadManager=(DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);

        holder.download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The download button hands the image URL to ACTION_VIEW. startActivity throws
                // ActivityNotFoundException if no installed app can open the link.
                Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(image.getImageURL()));
                view.getContext().startActivity(intent);


            }
        });

    }

    @Override
    public int getItemCount() {
        // Counts the filtered list, so the row count follows the latest published query.
        return retrivedf.size();
    }
    /**
     * Looks up each card's views once when it is inflated, so binding a recycled card skips
     * repeated findViewById calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView imageNameTextView;

        public TextView imageTime;
        public TextView year_of_examination;
        public Button download;
        TextView more;
        public ImageView imageView;
        CircleImageView profile;


        public ViewHolder(View itemView) {
            super(itemView);
            download=(Button)itemView.findViewById(R.id.download);

            imageView=(ImageView)itemView.findViewById(R.id.imageView);
            year_of_examination=(TextView)itemView.findViewById(R.id.year_of_examination);
            imageTime=(TextView)itemView.findViewById(R.id.time);

            more=(TextView)itemView.findViewById(R.id.more);

            imageNameTextView=(TextView)itemView.findViewById(R.id.ImageNameTextView);
            profile=(CircleImageView)itemView.findViewById(R.id.profile_image);

        }



    }




}
