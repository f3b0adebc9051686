package com.app.derrickngatia.revise;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;

public class units extends Fragment{
    ListView views;
    dbhelper helper;
    DatabaseReference reference=FirebaseDatabase.getInstance().getReference();

    public units(){
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final String course=getArguments().getString("course");
        final String year=getArguments().getString("year");
        final String sem=getArguments().getString("sem");
        View view=inflater.inflate(R.layout.fragment_units2, container,false);
        views=(ListView)view.findViewById(R.id.all_units);
        helper=new dbhelper(getActivity());
        ArrayList<String> units=helper.getUnits(course,Integer.parseInt(year),Integer.parseInt(sem));
        Toast.makeText(view.getContext(),""+units,Toast.LENGTH_SHORT).show();
        ArrayAdapter<String > adapter=new ArrayAdapter<String>(view.getContext(),R.layout.xx,R.id.text4,units);
        views.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final String item=views.getItemAtPosition(position).toString();
                AlertDialog.Builder dialog=new AlertDialog.Builder(view.getContext());
                dialog.setPositiveButton("set Course", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        reference.child("allcourses").child(course).child(year).child(sem).child(item).child("status").setValue("set");
                        Toast.makeText(view.getContext(),""+item,Toast.LENGTH_SHORT).show();
                    }
                });
                dialog.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
            views.setAdapter(adapter);
        return view;
    }
}
