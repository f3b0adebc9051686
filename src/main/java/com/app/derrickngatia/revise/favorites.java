/*
 * Lists the keys of the Notifications children that hold a child named after this device's
 * instance id token. A value listener on the whole Notifications node rebuilds the list and a new
 * FavoritesAdapter on every change. The empty view is shown when nothing matches, and the progress
 * bar hides after the first result or an error. The listener is removed in onDestroyView.
 */
package com.app.derrickngatia.revise;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;

public class favorites extends Fragment {
    RecyclerView recyclerView;
    ProgressBar progressBar;
    ValueEventListener listener;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view=inflater.inflate(R.layout.fragment_favorites, container, false);
        final TextView t=view.findViewById(R.id.empty_view);
        recyclerView=view.findViewById(R.id.recylerView);
        // Filled in place by each callback and cleared first, so only the latest snapshot's keys
        // are listed.
        final ArrayList<String> arrayList=new ArrayList<>();
        progressBar=view.findViewById(R.id.progress);
        progressBar.setVisibility(View.VISIBLE);
       // This listener reads the whole Notifications node and runs again on every change to it,
       // until onDestroyView removes it.
       listener=FirebaseDatabase.getInstance().getReference("Notifications").addValueEventListener(new ValueEventListener() {
           @Override
           public void onDataChange(DataSnapshot dataSnapshot) {
               arrayList.clear();
               // The token is null until the instance id has made one; nothing is listed then.
               String token=FirebaseInstanceId.getInstance().getToken();
               for (DataSnapshot data:dataSnapshot.getChildren()){
                 // A child is listed when it has a child keyed by this token; with a null token
                 // nothing matches and the empty view shows.
                 if(token!=null&&data.child(token).exists()){
                         arrayList.add(data.getKey());
                 }
               }
               // A new adapter and layout manager are set on every change instead of refreshing
               // the old adapter.
               FavoritesAdapter adapter=new FavoritesAdapter(arrayList,view.getContext());
               recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
               recyclerView.setAdapter(adapter);
               if(arrayList.isEmpty()){
                   recyclerView.setVisibility(View.GONE);
                   t.setVisibility(View.VISIBLE);
               }else{
                   recyclerView.setVisibility(View.VISIBLE);
                   t.setVisibility(View.GONE);
               }
               // Runs after each snapshot, so the bar hides once the first data has arrived.
               progressBar.setVisibility(View.INVISIBLE);
           }

           @Override
           public void onCancelled(DatabaseError databaseError) {
               Toast.makeText(view.getContext(),"error"+databaseError.getMessage(),Toast.LENGTH_SHORT).show();
               progressBar.setVisibility(View.INVISIBLE);
           }
       });
        return view;
    }
    @Override
    public void onDestroyView() {
        // Removing the listener here stops callbacks from touching the views after they have been
        // destroyed.
        FirebaseDatabase.getInstance().getReference("Notifications").removeEventListener(listener);
        super.onDestroyView();
    }

}
