package com.app.derrickngatia.revise;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;

/**
 * The launcher: the sign-in form, then the course list (getThem) in container. When "remember
 * me" was ticked at the last sign-in and the user is still signed in, the form is skipped.
 */
public class MainActivity extends AppCompatActivity {
    EditText email, password;
    CheckBox remember;
    LinearLayout form;
    dbhelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        form = (LinearLayout) findViewById(R.id.form);
        email = (EditText) findViewById(R.id.email);
        password = (EditText) findViewById(R.id.password);
        remember = (CheckBox) findViewById(R.id.remember);
        helper = new dbhelper(this);
        Cursor cursor = helper.viewAll();
        if (!cursor.moveToFirst()) {
            helper.insertData("false");
        } else if (cursor.getString(0).equals("true") && FirebaseAuth.getInstance().getCurrentUser() != null) {
            showCourses();
        }
        cursor.close();
        findViewById(R.id.signin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signIn();
            }
        });
        findViewById(R.id.forgot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new forgot_password().show(getFragmentManager(), "");
            }
        });
    }

    private void signIn() {
        if (email.getText().toString().isEmpty()) {
            email.setError("Email required");
        } else if (password.getText().toString().isEmpty()) {
            password.setError("Password required");
        } else {
            FirebaseAuth.getInstance().signInWithEmailAndPassword(email.getText().toString(), password.getText().toString())
                    .addOnSuccessListener(new OnSuccessListener<AuthResult>() {
                        @Override
                        public void onSuccess(AuthResult authResult) {
                            helper.updateRemember(remember.isChecked() ? "true" : "false");
                            // Settings and every upload card read the profile from this node.
                            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                            String name = user.getEmail().split("@")[0];
                            Uri photo = user.getPhotoUrl();
                            FirebaseDatabase.getInstance().getReference().child("profiles").child(name.toLowerCase())
                                    .setValue(new profile(name, photo == null ? "" : photo.toString()));
                            showCourses();
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            Toast.makeText(MainActivity.this, "" + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
        }
    }

    private void showCourses() {
        form.setVisibility(View.GONE);
        getFragmentManager().beginTransaction().replace(R.id.container, new getThem()).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.favorites) {
            getFragmentManager().beginTransaction().replace(R.id.container, new favorites()).addToBackStack("").commit();
        } else if (item.getItemId() == R.id.manage_courses) {
            startActivity(new Intent(this, admin.class));
        }
        return super.onOptionsItemSelected(item);
    }
}
