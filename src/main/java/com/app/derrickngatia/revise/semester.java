/*
 * Shows two semester buttons. A tap starts Your_units with three extras: the course and year
 * copied from the fragment's arguments, and the chosen semester as the string "1" or "2".
 */
package com.app.derrickngatia.revise;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Semester 1 or 2 of the course and year in the arguments; each opens Your_units.
 */
public class semester extends Fragment {
    public semester() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_m_sem2, container, false);
        view.findViewById(R.id.sem1).setOnClickListener(open("1"));
        view.findViewById(R.id.sem2).setOnClickListener(open("2"));
        return view;
    }

    /**
     * Builds one listener per button. The semester is fixed when the listener is made, so both
     * buttons share this code.
     */
    private View.OnClickListener open(final String sem) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Your_units.class);
                // getArguments() must have been set by whoever adds the fragment; without
                // arguments this line throws. A missing key passes null on as the extra.
                intent.putExtra("course", getArguments().getString("course"));
                intent.putExtra("year", getArguments().getString("year"));
                intent.putExtra("sem", sem);
                startActivity(intent);
            }
        };
    }
}
