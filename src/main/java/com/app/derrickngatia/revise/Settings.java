/*
 * A dialog that shows the signed-in user's email, plus a name and photo read from profiles/<email
 * part before "@", lowercased>. onCreateView attaches a live listener to that node, and
 * onDestroyView detaches it. The node reference and the listener are kept in fields so that the
 * removal targets the exact registration made earlier.
 */
package com.app.derrickngatia.revise;

import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import de.hdodenhof.circleimageview.CircleImageView;

public class Settings extends DialogFragment {
    TextView email,name;
    CircleImageView imageView;
    profile profiles;
    /**
     * Kept together so onDestroyView removes the same listener from the same node it was added to.
     */
    DatabaseReference profileNode;
    ValueEventListener listener;
    @Override
    public View onCreateView (LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View view=inflater.inflate(R.layout.fragment_settings, container, false);
        imageView=(CircleImageView)view.findViewById(R.id.image);

        email=(TextView)view.findViewById(R.id.email);
        email.setText("Email: "+FirebaseAuth.getInstance().getCurrentUser().getEmail());
        name=(TextView)view.findViewById(R.id.name);
        // The profile key is derived as elsewhere: the email's text before "@", lowercased below.
        String em = FirebaseAuth.getInstance().getCurrentUser().getEmail();
        int i = em.indexOf("@");
        String mail1 = null;
        if (i != -1) {
            mail1 = em.substring(0, i);
        }
        DatabaseReference reference=FirebaseDatabase.getInstance().getReference();
        // The listener fires once with the current data and again whenever the profile node
        // changes, refreshing both the photo and the name, until onDestroyView removes it.
        profileNode=reference.child("profiles").child(mail1.toLowerCase());
        listener=profileNode.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Assigned anew on each event, so profiles always holds the latest copy of the
                // node.
                profiles=dataSnapshot.getValue(profile.class);
                // The photo loads with the dialog view's context and is set on the circle image
                // when ready.
                Glide.with(view.getContext()).load(profiles.getProfile_photo_url()).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady (Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        imageView.setImageBitmap(resource);

                    }
                });
                // The label has no space after the colon, so it reads "Name:Alex", for example.
                name.setText("Name:"+profiles.getName());

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


        return view;
    }
    @Override
    public void onDestroyView() {
        // Removing the listener before the view is torn down stops later events from writing into
        // views of a closed dialog.
        profileNode.removeEventListener(listener);
        super.onDestroyView();
    }

}
