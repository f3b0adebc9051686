package com.app.derrickngatia.revise;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates fragment_m_sem2; each semester button replaces container89 with that semester's units
 * for the course and year in the arguments.
 */
public class m_sem extends Fragment{
    public m_sem() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_m_sem2, container, false);
        view.findViewById(R.id.sem1).setOnClickListener(open("1"));
        view.findViewById(R.id.sem2).setOnClickListener(open("2"));
        return view;
    }

    private View.OnClickListener open(final String sem) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle(getArguments());
                args.putString("sem", sem);
                units fragment = new units();
                fragment.setArguments(args);
                getFragmentManager().beginTransaction().replace(R.id.container89, fragment).addToBackStack("").commit();
            }
        };
    }
}
