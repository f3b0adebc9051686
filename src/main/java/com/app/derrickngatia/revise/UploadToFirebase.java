/*
 * A dialog that previews an image with its course, year, semester and unit path, all taken from
 * arguments, and asks for the exam year. On upload it sends the file at "filepath" to Firebase
 * Storage under path/<timestamp>.jpg. Only after that succeeds does it push an upload record under
 * allcourses/course/year/sem/path/images. A progress dialog opens on click, is updated by progress
 * callbacks, and closes on either failure or when the record is written.
 */
package com.app.derrickngatia.revise;

import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UploadToFirebase extends DialogFragment {
    ImageView imageView;
    ProgressDialog dialog;

    TextView course,year,semester,unit_name;
    Button  upload;
    EditText year_of_examination;
    /**
     * The database reference is resolved when the fragment is constructed, before any view exists.
     */
    DatabaseReference fire= FirebaseDatabase.getInstance().getReference();
    private StorageReference mStorageRef;

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_upload_to_firebase, container, false);
        upload=(Button)view.findViewById(R.id.upload);
        year_of_examination=(EditText)view.findViewById(R.id.year_of_examination);

        imageView=(ImageView)view.findViewById(R.id.image);
        course=(TextView)view.findViewById(R.id.course);
        year=(TextView)view.findViewById(R.id.year);
        semester=(TextView)view.findViewById(R.id.semester);
        dialog=new ProgressDialog(view.getContext());
        dialog.setTitle("Uploading ......");
        // The dialog cannot be cancelled, so it closes only from the write-success or failure
        // callbacks below.
        dialog.setCancelable(false);
        unit_name=(TextView)view.findViewById(R.id.unit_name);
        // Expected arguments: "image" is a Bitmap used only for the preview, and "filepath" is the
        // Uri actually uploaded. "course", "year", "sem" and "path" fill the labels and build both
        // storage and database paths.
        Bitmap bitmap=getArguments().getParcelable("image");
        final Uri filepath=getArguments().getParcelable("filepath");

        imageView.setImageBitmap(bitmap);
        course.setText(getArguments().getString("course"));
        year.setText(getArguments().getString("year"));
        semester.setText(getArguments().getString("sem"));
        unit_name.setText(getArguments().getString("path"));
        upload.setOnClickListener(new View.OnClickListener() {




            @Override
            public void onClick(final View view) {
                // The field is not trimmed, so text made only of spaces passes this check.
                if(year_of_examination.getText().toString().isEmpty()){
                    year_of_examination.setError("year of examination required");

                }else{
                    dialog.show();
                    // The Storage root is fetched on each click; the object key is path/fileName.
                    mStorageRef = FirebaseStorage.getInstance().getReference();

                    // The file name is the current time to the second plus a literal ".jpg", i.e.
                    // 14 digits and the extension.
                    final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss'.jpg'");
                    final String fileName = sdf.format(new Date());
                    mStorageRef.child(getArguments().getString("path")+"/"+fileName).putFile(filepath).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            Toast.makeText(getActivity(),"file uploaded",Toast.LENGTH_LONG).show();
                            // The record reuses fileName, so its name matches the stored object.
                            // Its URL comes from the finished upload, its third argument is the
                            // literal "0", and the exam year is read at this moment.
                            upload record=new upload(fileName,taskSnapshot.getDownloadUrl().toString(),"0",year_of_examination.getText().toString());
                            // push() adds a child under a generated key, so each upload adds a
                            // record rather than replacing one.
                            fire.child("allcourses").child(getArguments().getString("course")).child(getArguments().getString("year")).child(getArguments().getString("sem")).child(getArguments().getString("path")).child("images").push().setValue(record).addOnSuccessListener(new OnSuccessListener<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {
                                    // Only a stored record counts as uploaded; a failed write is
                                    // shown by the failure listener below.
                                    dialog.dismiss();
                                    Snackbar.make(view,"File Uploaded",Snackbar.LENGTH_SHORT).show();
                                    // The upload dialog closes only after the record is stored.
                                    UploadToFirebase.this.dismiss();

                                }
                            }).addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    dialog.dismiss();
                                    // The empty-string prefix keeps a null message from reaching
                                    // Snackbar; it prints "null" instead.
                                    Snackbar.make(view,""+e.getMessage(),Snackbar.LENGTH_SHORT).show();

                                }
                            });

                        }
                    }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                            // The percentage is 100 times transferred over total; 512 of 2048
                            // bytes gives 25.0, shown as "25.0% uploaded ....". In double
                            // arithmetic a zero total with zero transferred yields NaN.
                            double progress=(100.0 * taskSnapshot.getBytesTransferred()/taskSnapshot.getTotalByteCount());
                            dialog.setMessage(progress+"% uploaded ....");
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            // When the storage upload fails, no record is written, and the upload
                            // dialog stays open so the user can press upload again.
                            dialog.dismiss();
                            Snackbar.make(view,"File Could not be Uploaded "+e.getMessage(),Snackbar.LENGTH_SHORT).show();

                        }
                    });
                }


            }


        });
        return view;
    }
}
