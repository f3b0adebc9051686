/*
 * Reads course, year and sem from the launching intent and listens to allcourses, course, year,
 * sem in the Realtime Database. On each change it gathers the child keys as unit codes and builds
 * a fresh coursesAdapter1 from them, the course-year-sem list and the fragment manager. When there
 * are no children it shows the empty view instead of the list. The listener is removed in
 * onDestroy.
 */
package com.app.derrickngatia.revise;

import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class Your_units extends AppCompatActivity {
EditText mytext;
RecyclerView listview;
Button submit ;
DatabaseReference units;
ValueEventListener listener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_your_units);
        Intent i=getIntent();
        final TextView t = findViewById(R.id.empty_view);
        // Filled in place by the listener; it is cleared on each change so keys from an earlier
        // snapshot do not remain.
        final ArrayList<String> listunitcode = new ArrayList<>();
        listview=findViewById(R.id.mlistview);
        String course=i.getStringExtra("course");
        String year=i.getStringExtra("year");
        String sem=i.getStringExtra("sem");
        // Passed to the adapter in the order course, year, sem.
        final ArrayList<String> data = new ArrayList<>();
        data.add(course);
        data.add(year);
        data.add(sem);
        // This listener runs again on every change under the node, until onDestroy removes it.
        units=FirebaseDatabase.getInstance().getReference().child("allcourses")
                .child(course).child(year).child(sem);
        listener=units.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                listunitcode.clear();
                // Only the keys of the direct children are kept; their values are not read.
                for (DataSnapshot ds : dataSnapshot.getChildren()){
                    String key=ds.getKey();
                    listunitcode.add(key);
                }
                FragmentManager fr=Your_units.this.getFragmentManager();
                // A new adapter and layout manager are built on every change rather than the old
                // ones being refreshed.
                coursesAdapter1 adapter = new coursesAdapter1(listunitcode,data,Your_units.this.getApplicationContext(),fr);
                LinearLayoutManager linearLayoutManager= new LinearLayoutManager(Your_units.this.getApplicationContext());
                listview.setLayoutManager(linearLayoutManager);
                listview.setAdapter(adapter);
                if(listunitcode.isEmpty()){
                    listview.setVisibility(View.GONE);
                    t.setVisibility(View.VISIBLE);
                }else{
                    listview.setVisibility(View.VISIBLE);
                    t.setVisibility(View.GONE);
                }
            }

            // A cancelled read changes nothing, so the last list or empty view stays on screen.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


    }
    @Override
    protected void onDestroy() {
        // Removes the listener returned at registration from the same reference, which stops
        // updates to a destroyed activity.
        units.removeEventListener(listener);
        super.onDestroy();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}
