/*
 * Lets the user add a unit to the local SQLite store through dbhelper. The course spinner lists
 * course names from getCourse, the year spinner offers 1 to 4 and the semester spinner offers 1 or
 * 2. On a click the chosen name is turned into its course id with getCourseId, and insertUnit
 * stores the unit text with the year and semester. A toast reports the result.
 */
package com.app.derrickngatia.revise;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;

public class addUnits extends Fragment {
    Spinner course,year,sem;
    EditText text;

    Button button;
    ArrayList<String> years ,semesters;
    dbhelper helper;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

            View view=inflater.inflate(R.layout.fragment_add_units, container, false);
        course=view.findViewById(R.id.course);
        helper=new dbhelper(getActivity());
        year=view.findViewById(R.id.year);
        sem=view.findViewById(R.id.sem);
        button=view.findViewById(R.id.ongeza);
        text=view.findViewById(R.id.unit);
        // The year and semester entries are parsed with Integer.parseInt on insert, so they must
        // stay numeric strings.
        years=new ArrayList<>();

        semesters=new ArrayList<>();
        semesters.add("1");
        semesters.add("2");
        years.add("1");
        years.add("2");
        years.add("3");
        years.add("4");
        helper=new dbhelper(getActivity());
        ArrayAdapter<String> semAdapter=new ArrayAdapter<String>(getActivity(), R.layout.support_simple_spinner_dropdown_item,semesters);
        ArrayAdapter<String> yearAdapter=new ArrayAdapter<String>(getActivity(), R.layout.support_simple_spinner_dropdown_item,years);
        // Course names are read once when the view is created; a course added later appears only
        // after the view is built again.
        ArrayAdapter<String> courseAdapter=new ArrayAdapter<String>(getActivity(), R.layout.support_simple_spinner_dropdown_item,helper.getCourse());
        course.setAdapter(courseAdapter);
        year.setAdapter(yearAdapter);
        sem.setAdapter(semAdapter);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getSelectedItem is null when the course list is empty: nothing can be added then.
                if(course.getSelectedItem()==null){
                    Toast.makeText(getActivity(),"failed",Toast.LENGTH_SHORT).show();
                    return;
                }
                String cname=course.getSelectedItem().toString();
                // getCourseId returns null when no course has this name, and parseInt then throws.
                String id= helper.getCourseId(cname);
                // An empty unit name is still inserted, because the column forbids null but not
                // empty text.
                boolean isInserted=helper.insertUnit(Integer.parseInt(id),text.getText().toString(),Integer.parseInt(year.getSelectedItem().toString()),Integer.parseInt(sem.getSelectedItem().toString()));
                if(isInserted){
                    Toast.makeText(getActivity(),"inserted",Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(getActivity(),"failed",Toast.LENGTH_SHORT).show();

                }

            }
        });


        return view;
    }
}
