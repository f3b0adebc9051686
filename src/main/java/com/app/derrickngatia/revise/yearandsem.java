package com.app.derrickngatia.revise;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class yearandsem extends AppCompatActivity {
    String course;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yearandsem);
        course=getIntent().getStringExtra("course");
        year year=new year();
        FragmentTransaction transaction=getFragmentManager().beginTransaction();
        Bundle bundle=new Bundle();
        bundle.putString("course",course);
        year.setArguments(bundle);
        transaction.replace(R.id.container,year);
        // A recreated activity keeps the fragments it had; only a first start adds the years.
        if(savedInstanceState==null){
            transaction.addToBackStack("").commit();
        }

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
