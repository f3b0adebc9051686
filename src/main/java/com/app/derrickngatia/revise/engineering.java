package com.app.derrickngatia.revise;

import android.app.FragmentManager;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * Hosts year and passes it the course from the launching intent under "course".
 */
public class engineering extends AppCompatActivity {
String course;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_engineering);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

       course=getIntent().getStringExtra("course");
        FragmentManager ft =  getFragmentManager();
        year gf=new year();
        Bundle args = new Bundle();
        args.putString("course", course);
        gf.setArguments(args);
        // The fragment is added to the back stack under an empty name, on a first start only: a
        // recreated activity keeps the fragments it had.
        if(savedInstanceState==null){
            ft.beginTransaction().replace(R.id.container,gf).addToBackStack("").commit();
        }
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The floating button acts as back.
                onBackPressed();
            }
        });
    }
    @Override
    public void onBackPressed() {
        // Back from the semesters returns to the years. From the years, finish runs after super, so
        // back closes the activity even when super only popped the fragment.
        if(getFragmentManager().getBackStackEntryCount()>1){
            getFragmentManager().popBackStack();
            return;
        }
        super.onBackPressed();
        finish();
    }

}
