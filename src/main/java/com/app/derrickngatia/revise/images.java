/*
 * Lists the images stored under allcourses/course/year/sem/path/images in Firebase, building that
 * path from four string arguments. A value listener refills the shared list on every change and
 * builds a new adapter. It also picks a two-column grid or a single column from the toggle button.
 * The empty view takes the list's place when no images are found, and onDestroyView removes the
 * listener and releases the static adapter.
 */
package com.app.derrickngatia.revise;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class images extends Fragment{
    DatabaseReference databaseReference;
    ValueEventListener listener;

    RecyclerView recyclerView;
    /**
     * One list, cleared and refilled in place on every data change, and passed to each new
     * adapter.
     */
    List<upload> retrieved=new ArrayList<>();
    /**
     * Static, so one adapter is shared by all instances of this class; it is reassigned on each
     * data change and set to null in onDestroyView.
     */
    static RecyclerViewAdapter adapter;
    ProgressDialog progressDialog;
    upload info=new upload();
    LinearLayoutManager mLayoutManager;
    LinearLayoutManager layoutManager;
    public images() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        final View view= inflater.inflate(R.layout.fragment_images, container, false);
        final TextView emptyView=(TextView)view.findViewById(R.id.empty_view);
        // The four arguments are read once, and each becomes one segment of the database path
        // below, in the order course, year, sem, path.
        final String path=getArguments().getString("path");
        final String course=getArguments().getString("course");
        final String year=getArguments().getString("year");
        final String sem =getArguments().getString("sem");

        recyclerView=(RecyclerView) view.findViewById(R.id.recylerView);
        progressDialog=new ProgressDialog(view.getContext());
        progressDialog.setTitle("please wait.....");
        progressDialog.setMessage("getting images");
        databaseReference= FirebaseDatabase.getInstance().getReference().child("allcourses").child(course).child(year).child(sem).child(path).child("images");
         // The listener lives as long as the view: onDestroyView removes it.
         listener=databaseReference.addValueEventListener(new ValueEventListener() {
             @Override
             public void onDataChange(DataSnapshot dataSnapshot) {
                 retrieved.clear();
                 for(DataSnapshot postSnapshot: dataSnapshot.getChildren()){
                     // Firebase maps each child onto upload by its properties, so the stored field
                     // names must match upload's.
                     upload value= postSnapshot.getValue(upload.class);
                     retrieved.add(value);
                 }
                 // The toggle's listener is set again on each data change; a new one replaces the
                 // previous one, so only one is ever active.
                 ToggleButton toggleButton=(ToggleButton)view.findViewById(R.id.listStyle);
                 toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                     @Override
                     public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                         // Checked gives a grid of two columns, so six images lay out as three
                         // rows of two. Unchecked gives one column, one image per row.
                         if(b){
                             mLayoutManager=new GridLayoutManager(getContext(),2);
                             recyclerView.setLayoutManager(mLayoutManager);
                         }else{
                             layoutManager=new LinearLayoutManager(view.getContext());
                             recyclerView.setLayoutManager(layoutManager);
                         }
                     }

                 });



                 // Every data change keeps the layout that the toggle shows.
                 mLayoutManager=toggleButton.isChecked()?new GridLayoutManager(getContext(),2):new LinearLayoutManager(getContext());
                 // A fresh adapter is built over the same list on every change, and course is
                 // handed to it as well.
                 adapter=new RecyclerViewAdapter(getContext(),retrieved, course);
                 recyclerView.setLayoutManager(mLayoutManager);
                 recyclerView.setAdapter(adapter);
                 // Fixed size is off, so the RecyclerView measures itself again as its items
                 // change.
                 recyclerView.setHasFixedSize(false);
                 if(retrieved.isEmpty()){
                     recyclerView.setVisibility(View.GONE);
                     emptyView.setVisibility(View.VISIBLE);

                 }else{
                     recyclerView.setVisibility(View.VISIBLE);
                     emptyView.setVisibility(View.GONE);
                 }
               progressDialog.dismiss();

             }
             @Override
             public void onCancelled(DatabaseError databaseError) {
                 progressDialog.dismiss();

             }
         });

        return view;

    }
    @Override
    public void  onDestroyView(){
        // The list is emptied when the view is destroyed, and the listener and the shared adapter,
        // which holds the activity, are released.
        retrieved.clear();
        // This removes exactly the listener added in onCreateView, so database changes stop
        // reaching this fragment once its view is gone.
        databaseReference.removeEventListener(listener);
        adapter=null;
        try {
            finalize();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        super.onDestroyView();
    }



}
