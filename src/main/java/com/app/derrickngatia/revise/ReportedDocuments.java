package com.app.derrickngatia.revise;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment that holds a RecyclerView for reported documents. The public no-argument constructor
 * lets the framework re-create it.
 */
public class ReportedDocuments extends Fragment {
    RecyclerView recyclerView;
    public ReportedDocuments (){

    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_reported_documents,container,false);
        recyclerView=(RecyclerView)view.findViewById(R.id.recylerView);
        return view;
    }
}
