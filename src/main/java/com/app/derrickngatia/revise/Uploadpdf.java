/*
 * Shows the details passed in this dialog's arguments and, once a year of examination is typed,
 * uploads the file at the "filepath" Uri to Firebase Storage under the "path" argument. The
 * storage task's success callback then writes a document record to the Realtime Database under
 * allcourses, course, year, sem, path and pdf. That record holds the name, download URL, upload
 * time, the current user's uid and the exam year. One non-cancelable progress dialog is shared by
 * the click handler and every callback, and every outcome dismisses it. Arguments must be set
 * before onCreateView, since each step reads them again.
 */
package com.app.derrickngatia.revise;

import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Uploadpdf extends DialogFragment {
    TextView fileName;
    TextView course,year ,semester,unit_name;
    Button upload;
    /**
     * Created once per view and shown on each upload; because it cannot be cancelled, every
     * success and failure path has to dismiss it.
     */
    ProgressDialog dialog;
    private StorageReference mStorageRef;
    EditText year_of_examination;

    /**
     * Root of the Realtime Database, taken when the fragment is constructed; the record path is
     * built from it in the success callback.
     */
    DatabaseReference fire= FirebaseDatabase.getInstance().getReference();
    public Uploadpdf() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.fragment_uploadpdf, container, false);
        year_of_examination=view.findViewById(R.id.year_of_examination);
        upload=view.findViewById(R.id.upload);
        fileName=view.findViewById(R.id.pdfView);
        course=view.findViewById(R.id.course);
        year=view.findViewById(R.id.year);
        semester=view.findViewById(R.id.semester);
        dialog=new ProgressDialog(view.getContext());
        dialog.setTitle("Uploading ......");
        dialog.setCancelable(false);

        unit_name=view.findViewById(R.id.unit_name);

        // Declared final so the click listener can capture it; getArguments() must be non-null
        // here or this line throws.
        final Uri filepath=getArguments().getParcelable("filepath");

        Toast.makeText(view.getContext(),filepath+"",Toast.LENGTH_SHORT).show();
        course.setText(getArguments().getString("course"));
        year.setText(getArguments().getString("year"));
        semester.setText(getArguments().getString("sem"));
        // The "path" argument is shown as the unit name and also names the storage folder and the
        // database child below the semester.
        unit_name.setText(getArguments().getString("path"));
        fileName.setText("File Name: "+getArguments().getString("name"));



        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // isEmpty tests length only, so a field holding just spaces passes and starts an
                // upload.
                if(year_of_examination.getText().toString().isEmpty()){
                    year_of_examination.setError("year of examination required");
                }else{
                    dialog.show();
                    mStorageRef = FirebaseStorage.getInstance().getReference();
                    // The storage name is fourteen digits of upload time down to the second,
                    // followed by ".pdf". It goes under the "path" argument.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss'.pdf'");
                    Date upload_time = new Date();
                    String referenceName=formatter.format(upload_time);
                    // The success, progress and failure listeners all attach to this one upload
                    // task.
                    mStorageRef.child(getArguments().getString("path")+"/"+referenceName).putFile(filepath).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            Toast.makeText(getActivity(),"file uploaded",Toast.LENGTH_LONG).show();
                            // The record's timestamp runs to the second, as the storage name does.
                            SimpleDateFormat upload_time_format = new SimpleDateFormat("yyyyMMddHHmmss");
                            // The time is taken again when the upload ends, so after a slow upload
                            // it can be later than the seconds in the storage name.
                            String upload_time = upload_time_format.format(new Date());
                            // The call is made on getCurrentUser directly, so a user must be
                            // signed in when the upload finishes.
                            document doc=new document(getArguments().getString("name"), taskSnapshot.getDownloadUrl().toString(),
                                                      upload_time,FirebaseAuth.getInstance().getCurrentUser().getUid(),year_of_examination.getText().toString());

                            // push() makes a new unique key, so each upload adds a record rather
                            // than replacing an earlier one.
                            fire.child("allcourses").child(getArguments().getString("course")).child(getArguments().getString("year")).child(getArguments().getString("sem"))
                                    .child(getArguments().getString("path")).child("pdf").push().setValue(doc).addOnSuccessListener(new OnSuccessListener<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {
                                  // Only a stored record closes the fragment; a failed write is
                                  // shown by the failure listener below.
                                  dialog.dismiss();
                                  // view is the clicked button captured by the listener, so the
                                  // Snackbar anchors on it.
                                  Snackbar.make(view,"File Uploaded",Snackbar.LENGTH_SHORT).show();
                                  dismiss();
                                }
                            }).addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    dialog.dismiss();
                                    Snackbar.make(view,""+e.getMessage(),Snackbar.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                            // The percentage is a double, for example 512 of 2048 bytes gives
                            // 25.0; while the total is zero the division is 0/0 and gives NaN.
                            double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
                            dialog.setMessage( progress+"% uploaded ....");
                        }
                    })
                            .addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception exception) {
                                    // Handle unsuccessful uploads
                                    dialog.dismiss();
                                    // The fragment stays open after a storage failure, so the user
                                    // can press upload again.
                                    Snackbar.make(view,"File Could not be Uploaded "+exception.getMessage(),Snackbar.LENGTH_SHORT).show();
                                }
                            });
                }

            }
        });


        return view;
    }


}
