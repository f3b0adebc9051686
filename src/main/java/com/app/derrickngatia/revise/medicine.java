package com.app.derrickngatia.revise;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * Hosts year for the course named in the "course" intent extra.
 */
public class medicine extends AppCompatActivity {
    String course;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medicine);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        course=getIntent().getStringExtra("course");
        year year=new year();
        Bundle args=new Bundle();
        // year reads the course from its arguments under the key "course".
        args.putString("course",course);
        year.setArguments(args);
        FragmentManager fm=getFragmentManager();
        FragmentTransaction transaction=fm.beginTransaction();
        transaction.replace(R.id.container,year);
        // onBackPressed below calls finish() after super, so back from the years closes the screen
        // instead of only popping this transaction. A recreated activity keeps the fragments it
        // had; only a first start adds the years.
        if(savedInstanceState==null){
            transaction.addToBackStack("").commit();
        }
        FloatingActionButton fab =(FloatingActionButton)findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fab behaves exactly like the back key.
                onBackPressed();
            }
        });





    }

    @Override
    public void onBackPressed() {
        // Back from the semesters returns to the years.
        if(getFragmentManager().getBackStackEntryCount()>1){
            getFragmentManager().popBackStack();
            return;
        }
        super.onBackPressed();
        finish();
    }
}
