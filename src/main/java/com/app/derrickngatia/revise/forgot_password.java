/*
 * Shows a dialog that asks for an email address and, when the request button is pressed, asks
 * Firebase Authentication to send a password reset email to it. The typed text goes straight to
 * sendPasswordResetEmail. Success and failure each hide the progress bar, show a toast and close
 * the dialog.
 */
package com.app.derrickngatia.revise;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;

public class forgot_password extends DialogFragment {
    EditText email;
    Button request;
    ProgressBar progressBar;
    public forgot_password() {
        // Required empty public constructor

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        final View views=inflater.inflate(R.layout.fragment_forgot_password, container, false);
      email=(EditText)views.findViewById(R.id.email);
        progressBar=(ProgressBar)views.findViewById(R.id.progress);
        request=(Button)views.findViewById(R.id.request);
        request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Only an empty field is rejected here. Any other text, including spaces alone, is
                // passed on, and a rejection of it comes back through the failure listener.
                if(email.getText().toString().isEmpty()){
                    email.setError("Email required");

                }else{
                    // The bar stays visible until one of the two listeners below hides it, so it
                    // covers the whole request.
                    progressBar.setVisibility(View.VISIBLE);
                    FirebaseAuth auth= FirebaseAuth.getInstance();
                    auth.sendPasswordResetEmail(email.getText().toString()).addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                           Toast.makeText(view.getContext(), "Reset url sent. Check your email", Toast.LENGTH_LONG).show();
                            progressBar.setVisibility(View.INVISIBLE);
                            // The dialog closes only after the request has finished, so the user
                            // sees the bar while the request runs.
                            forgot_password.this.dismiss();

                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            // Prefixing "" turns a null message into the text "null", so makeText
                            // always gets a string.
                            Toast.makeText(view.getContext(), ""+e.getMessage(), Toast.LENGTH_LONG).show();
                            progressBar.setVisibility(View.INVISIBLE);
                            // Failure also closes the dialog, so another attempt needs the dialog
                            // to be opened again.
                            forgot_password.this.dismiss();
                        }
                    });
                }
            }
        });

        return views;
    }

}
