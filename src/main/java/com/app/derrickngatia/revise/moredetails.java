/*
 * Shows one image from its URL together with a discussion thread of questions about that image.
 * The thread is stored under chats/qestions, keyed by the image name before its first dot. A value
 * listener rebuilds the question list and adapter on every change, and the search box filters
 * through whichever adapter is current. The floating button opens a form in an indefinite Snackbar
 * that pushes a new ChatQuestion to the same node, and the listener then picks it up. Tapping the
 * image opens it full screen, and onDestroy removes the listener.
 */
package com.app.derrickngatia.revise;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class moredetails extends AppCompatActivity implements SearchView.OnQueryTextListener{
    ProgressDialog dialog;
    FloatingActionButton button;
    /**
     * Replaced on every data change; onQueryTextChange filters whichever instance is current.
     */
    ChatAdapter chatAdapter;
    /**
     * One list, cleared and refilled in place on each change, then handed to each new adapter.
     */
    ArrayList<ChatQuestion> arrayLists;
    RecyclerView recyclerView;
    /**
     * tag and questions point to the fields of the form opened most recently, since each button
     * click assigns them again.
     */
    EditText tag;
    EditText questions;
    ImageView image;
    Bundle bundle;
    String url;
    /**
     * thread and threadListener are kept so that onDestroy can remove the listener added in
     * onCreate.
     */
    DatabaseReference thread;
    ValueEventListener threadListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moredetails);
        TextView emptyView=(TextView)findViewById(R.id.empty_view);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        recyclerView=(RecyclerView)findViewById(R.id.questions);
        dialog=new ProgressDialog(getApplicationContext());
        dialog.setMessage("retrieving discussions ...");
        dialog.setMessage("Discussion platform");
        // The starting intent must carry extras with the image URL under "url" and the file name
        // under "name".
        bundle=getIntent().getExtras();
        url=bundle.getString("url");
        button=(FloatingActionButton)findViewById(R.id.fab);
         final String imageName=bundle.getString("name");
        arrayLists=new ArrayList<ChatQuestion>();
        // The key is the name up to its first dot, e.g. "math.png" gives "math"; a name with no
        // dot leaves key null.
        int dotIndex = imageName.indexOf(".");
        String name=null;
        if(dotIndex !=-1){
            name=imageName.substring(0,dotIndex);

        }
        final String key=name;
         // The spelling "qestions" must match the path used by the send handler below, which
         // writes to the same node. The listener is removed in onDestroy.
         thread=FirebaseDatabase.getInstance().getReference().child("chats").child("qestions").child(key);
         // Each callback rebuilds the list from the whole snapshot, so the list mirrors the node,
         // including questions posted from this screen.
         threadListener=thread.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                arrayLists.clear();
                for (DataSnapshot answer:dataSnapshot.getChildren()){
                    // Firebase maps each child onto ChatQuestion by its properties, so the stored
                    // field names must match.
                    ChatQuestion question=answer.getValue(ChatQuestion.class);
                    arrayLists.add(question);
                }
                // A new adapter and layout manager are set on each change, over the same list.
                chatAdapter=new ChatAdapter(arrayLists,getApplicationContext());
                LinearLayoutManager manager=new LinearLayoutManager(getApplicationContext());
                recyclerView.setLayoutManager(manager);
                recyclerView.setAdapter(chatAdapter);
                if(arrayLists.isEmpty()){
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
                else{
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);

                }
                dialog.dismiss();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        // when the button is clicked, show a form for posting a question
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The form sits inside an indefinite Snackbar anchored on container9, so it stays
                // open until cancel or a successful post dismisses it.
                final Snackbar bar= Snackbar.make(findViewById(R.id.container9),"",Snackbar.LENGTH_INDEFINITE);
                Snackbar.SnackbarLayout layout=(Snackbar.SnackbarLayout)bar.getView();
                final LayoutInflater inflater =(LayoutInflater)getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // This local View named questions hides the EditText field of the same name, which
                // is why the field is reached through moredetails.this.questions here and below.
                View questions=inflater.inflate(R.layout.q,null);
                tag=(EditText)questions.findViewById(R.id.tag);
                moredetails.this.questions=(EditText)questions.findViewById(R.id.message);
                Button send=(Button)questions.findViewById(R.id.post);
                Button cancel=(Button)questions.findViewById(R.id.cancel);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bar.dismiss();

                    }
                });

                send.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Recomputes the same key as onCreate; the inner class may read dotIndex
                        // and imageName because neither is ever reassigned.
                        String name=null;
                        if(dotIndex !=-1){
                            name=imageName.substring(0,dotIndex);

                        }
                        final String key=name;
                        // The tag is checked before the message, so when both are empty only the
                        // tag shows an error.
                        if(tag.getText().toString().isEmpty()){
                            tag.setError("referred question is required");
                        }else if (moredetails.this.questions.getText().toString().isEmpty()){
                            moredetails.this.questions.setError("please add a question!");

                        }else{
                            //upload the questio
                            ChatQuestion uploadquestion=new ChatQuestion(moredetails.this.questions.getText().toString(), FirebaseAuth.getInstance().getCurrentUser().getEmail(),tag.getText().toString(),"");
                            // push() adds a new child with a generated key that sorts by time, so
                            // each post is kept next to earlier ones and none are overwritten.
                            FirebaseDatabase.getInstance().getReference().child("chats").child("qestions").child(key).push().setValue(uploadquestion).addOnSuccessListener(new OnSuccessListener<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {
                                    // On success the fields are cleared and the form closes, and
                                    // the value listener adds the new question to the list.
                                    Toast.makeText(getApplicationContext(),"Question has been posted",Toast.LENGTH_SHORT).show();
                                    tag.setText("");
                                    moredetails.this.questions.setText("");
                                    bar.dismiss();

                                }
                            }).addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                // On failure the form stays open with its text kept, so the user
                                // can press post again.
                                Toast.makeText(getApplicationContext(),""+e.getLocalizedMessage(),Toast.LENGTH_SHORT).show();

                                }
                            });
                        }
                    }
                });

                layout.addView(questions, 0);
                bar.show();





            }
        });
        image=(ImageView)findViewById(R.id.image);
        Uri uri=Uri.parse(url);
        // Glide loads the URL as a bitmap into a SimpleTarget, and the bitmap is set on the
        // ImageView once it is ready.
        Glide.with(getApplicationContext())
                .load(uri)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        image.setImageBitmap(resource);
                    }
                })


        ;
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The full-screen activity gets the same URL, under the key "image_url".
                Intent intent=new Intent(moredetails.this, FullScreen.class);
                intent.putExtra("image_url",url);
                startActivity(intent);

            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.questions,menu);
        MenuItem menuItem=menu.findItem(R.id.action_search);
        SearchView searchView=(SearchView)MenuItemCompat.getActionView(menuItem);
        // Each change of text in the search box reaches onQueryTextChange below.
        searchView.setOnQueryTextListener(this);
        searchView.setQueryHint("search here");
        return super.onCreateOptionsMenu(menu);

    }
    @Override
    protected void onDestroy() {
        // This removes the listener added in onCreate, so database updates stop reaching this
        // activity once it is destroyed.
        thread.removeEventListener(threadListener);
        super.onDestroy();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves submission to the SearchView's default handling.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // chatAdapter is null until the first data callback has run, and there is nothing to filter.
        if(chatAdapter!=null){
            chatAdapter.getFilter().filter(s);
        }
        // Returning false also leaves the SearchView's default handling of text changes in place.
        return false;
    }
}
