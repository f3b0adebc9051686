/*
 * Inflates a list screen and keeps it in step with a Firebase node. Each time the node changes,
 * the shared reports list is cleared, refilled from every child, and handed to a new
 * ReportedImagesAdapter. The arguments must carry "type", which picks the child of reports to
 * watch.
 */
package com.app.derrickngatia.revise;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

/**
 * Fragment that lists the reports under reports/<type>, the argument "type" being "images" or
 * "pdf". The public no-argument constructor lets the framework re-create it.
 */
public class ReportedDocuments extends Fragment {
    RecyclerView recyclerView;
    public ReportedDocuments (){

    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_reported_documents,container,false);
        recyclerView=(RecyclerView)view.findViewById(R.id.recylerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        final ArrayList<report> reports=new ArrayList<>();
        // addValueEventListener fires once with the current data and again after every change to
        // the node.
        FirebaseDatabase.getInstance().getReference().child("reports").child(getArguments().getString("type")).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Clearing first keeps a repeat event from adding the same reports a second time.
                reports.clear();
                // Children arrive in the database's key order, and each one is mapped onto the
                // report class.
                for (DataSnapshot data:dataSnapshot.getChildren()){
                    reports.add(data.getValue(report.class));
                }
                // A new adapter is set on every change rather than notifying the old one.
                recyclerView.setAdapter(new ReportedImagesAdapter(getContext(),reports));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        return view;
    }
}
