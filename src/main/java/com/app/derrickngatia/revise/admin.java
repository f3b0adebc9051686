package com.app.derrickngatia.revise;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

/**
 * Course keeping: a form that adds a course with its first unit to the local store, the list of
 * local courses (a course opens year1) and, from the menu, adding units and the reports.
 */
public class admin extends AppCompatActivity {
    EditText code, name, unit, year, sem;
    ListView courses;
    dbhelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin);
        helper = new dbhelper(this);
        code = (EditText) findViewById(R.id.code);
        name = (EditText) findViewById(R.id.course_name);
        unit = (EditText) findViewById(R.id.first_unit);
        year = (EditText) findViewById(R.id.first_year);
        sem = (EditText) findViewById(R.id.first_sem);
        courses = (ListView) findViewById(R.id.courses);
        courses.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle args = new Bundle();
                args.putString("course", courses.getItemAtPosition(position).toString());
                show(new year1(), args);
            }
        });
        findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addCourse();
            }
        });
        showCourses();
    }

    private void addCourse() {
        for (EditText field : new EditText[]{code, name, unit, year, sem}) {
            if (field.getText().toString().isEmpty()) {
                field.setError("required");
                return;
            }
        }
        boolean isInserted = helper.add(Integer.parseInt(code.getText().toString()), name.getText().toString(), unit.getText().toString(),
                Integer.parseInt(year.getText().toString()), Integer.parseInt(sem.getText().toString()));
        Toast.makeText(this, isInserted ? "inserted" : "failed", Toast.LENGTH_SHORT).show();
        showCourses();
    }

    private void showCourses() {
        courses.setAdapter(new ArrayAdapter<String>(this, R.layout.xx, R.id.text4, helper.getCourse()));
    }

    private void show(Fragment fragment, Bundle args) {
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.container89, fragment).addToBackStack("").commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.admin, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Bundle args = new Bundle();
        if (item.getItemId() == R.id.add_units) {
            show(new addUnits(), args);
        } else if (item.getItemId() == R.id.reported_images || item.getItemId() == R.id.reported_documents) {
            args.putString("type", item.getItemId() == R.id.reported_images ? "images" : "pdf");
            show(new ReportedDocuments(), args);
        }
        return super.onOptionsItemSelected(item);
    }
}
