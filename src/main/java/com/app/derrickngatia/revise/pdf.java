package com.app.derrickngatia.revise;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class pdf extends Fragment{
    ArrayList<document> documents;
    RecyclerView recyclerView;
    DatabaseReference databaseReference;
    ValueEventListener listener;
    static pdfAdapter adapter;

    public pdf(){
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout= inflater.inflate(R.layout.fragment_pdf, container,false);
        TextView empty=(TextView)layout.findViewById(R.id.empty_view);
        recyclerView=(RecyclerView)layout.findViewById(R.id.documents);
        String coursePath=getArguments().getString("path");
        String course=getArguments().getString("course");
        String year=getArguments().getString("year");
        String sem=getArguments().getString("sem");
        documents=new ArrayList<>();
        databaseReference=FirebaseDatabase.getInstance().getReference().child("allcourses").child(course).child(year).child(sem).child(coursePath).child("pdf");
        listener=databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                documents.clear();
                for (DataSnapshot snapshot:dataSnapshot.getChildren()){
                    document doc=snapshot.getValue(document.class);
                    documents.add(doc);
                }
                adapter=new pdfAdapter(documents,layout.getContext());
                LinearLayoutManager linearLayoutManager=new LinearLayoutManager(layout.getContext());
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(adapter);
                if(documents.isEmpty()){
                    recyclerView.setVisibility(View.GONE);
                    empty.setVisibility(View.VISIBLE);
                }else{
                    recyclerView.setVisibility(View.VISIBLE);
                    empty.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        return layout;
    }
    @Override
    public void onDestroyView() {
        // The listener and the shared adapter, which holds the activity, go with the view.
        databaseReference.removeEventListener(listener);
        adapter=null;
        super.onDestroyView();
    }
}
