package com.app.derrickngatia.revise;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

public class year1 extends Fragment{
    Button b1,b2,b3,b4;

    public year1(){
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_year1, container,false);
        final String course=getArguments().getString("course");
        Toast.makeText(getActivity(),""+course,Toast.LENGTH_SHORT).show();
        b1=(Button)view.findViewById(R.id.yr1);
        b2=(Button)view.findViewById(R.id.yr2);
        b3=(Button)view.findViewById(R.id.yr3);
        b4=(Button)view.findViewById(R.id.yr4);
        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_sem p=new m_sem();
                Bundle b=new Bundle();
                b.putString("course",course);
                b.putString("year","1");
                p.setArguments(b);
                FragmentTransaction transaction=getFragmentManager().beginTransaction();
                transaction.replace(R.id.container89,p);
                transaction.addToBackStack("").commit();
            }
        });
        b2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_sem p=new m_sem();
                Bundle b=new Bundle();
                b.putString("course",course);
                b.putString("year","2");
                p.setArguments(b);
                FragmentTransaction transaction=getFragmentManager().beginTransaction();
                transaction.replace(R.id.container89,p);
                transaction.addToBackStack("").commit();
            }
        });
        b3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_sem p=new m_sem();
                Bundle b=new Bundle();
                b.putString("course",course);
                b.putString("year","3");
                p.setArguments(b);
                FragmentTransaction transaction=getFragmentManager().beginTransaction();
                transaction.replace(R.id.container89,p);
                transaction.addToBackStack("").commit();
            }
        });
        b4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_sem p=new m_sem();
                Bundle b=new Bundle();
                b.putString("course",course);
                b.putString("year","4");
                p.setArguments(b);
                FragmentTransaction transaction=getFragmentManager().beginTransaction();
                transaction.replace(R.id.container89,p);
                transaction.addToBackStack("").commit();
            }
        });
        return view;
    }

}
