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
        transaction.addToBackStack("").commit();

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
