package com.app.derrickngatia.revise;

import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.FirebaseDatabase;

public class reportAbuse extends DialogFragment {
    Button submit;
    ProgressDialog dialog;
    CheckBox offensive,non_educative;
    EditText description;
    public reportAbuse() {
        // Required empty public constructor
    }
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View layout=inflater.inflate(R.layout.fragment_report_abuse, container, false);
        submit=(Button)layout.findViewById(R.id.submit);
        dialog=new ProgressDialog(layout.getContext());
        dialog.setMessage("Sending FeedBack...");
        offensive=(CheckBox)layout.findViewById(R.id.offensive);
        non_educative=(CheckBox)layout.findViewById(R.id.non_educative);
        description=(EditText)layout.findViewById(R.id.description);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if(!offensive.isChecked()&&!non_educative.isChecked()&&description.getText().toString().isEmpty()){
                 description.setError("Please provide a feedback");
                }else{
                    dialog.show();
                    final String content;
                    if(offensive.isChecked()&&!description.getText().toString().isEmpty()){
                        content="Offensive"+"\n"+"\t"+description.getText().toString();
                    }
                    else if(non_educative.isChecked()&&!description.getText().toString().isEmpty()){
                        content="None Educative"+"\n"+"\t"+description.getText().toString();
                    }else if(offensive.isChecked()){
                        content="Offensive";
                    }else if(non_educative.isChecked()){
                        content="None Educative Material";
                    }else{
                        content=description.getText().toString();
                    }
                    report rept=new report(getArguments().getString("url"),getArguments().getString("name"),getArguments().getString("time"),content);
                    if(getArguments().getString("type").equals("image")){
                        FirebaseDatabase.getInstance().getReference().child("reports").child("images").push().setValue(rept)
                                .addOnSuccessListener(new OnSuccessListener<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {
                                      dialog.dismiss();
                                      dismiss();
                                        Toast.makeText(v.getContext(),"Feedback sent successfully",Toast.LENGTH_SHORT).show();
                                    }
                                }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                dialog.dismiss();
                                Toast.makeText(v.getContext(),"Error sending Feedback "+e.getMessage(),Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                    else if(getArguments().getString("type").equals("pdf")){
                        FirebaseDatabase.getInstance().getReference().child("reports").child("pdf").push().setValue(rept)
                                .addOnSuccessListener(new OnSuccessListener<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {
                                        dialog.dismiss();
                                        dismiss();
                                        Toast.makeText(v.getContext(),"Feedback sent successfully",Toast.LENGTH_SHORT).show();
                                    }
                                }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                dialog.dismiss();
                                Toast.makeText(v.getContext(),"Error sending Feedback "+e.getMessage(),Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }
        });
        return layout;
    }
}
