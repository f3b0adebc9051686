package com.app.derrickngatia.revise;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.design.widget.Snackbar;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

/**
 * Lists every course key under "allcourses", with a search box in the menu that filters the list.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public  class getThem extends Fragment implements SearchView.OnQueryTextListener{
    ArrayList<gcourses> mylist = new ArrayList<>();
    RecyclerView  mylistv;
    ProgressDialog progressDialog;
    /**
     * onQueryTextChange filters through this adapter, which is assigned only inside the data
     * callback and released with the view.
     */
    static coursesAdapter adapter;
    final DatabaseReference myRef= FirebaseDatabase.getInstance().getReference();
    dbhelper helper;
    TextView results;
    Context context;
    View view;
    ValueEventListener listener;
    public  getThem() {
        // Required empty public constructor
    }
    @SuppressLint("CutPasteId")
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Without this call onCreateOptionsMenu is never invoked, and the search and sign-out menu
        // does not appear.
        setHasOptionsMenu(true);
        // Inflate the layout for this fragment
        view=inflater.inflate(R.layout.fragment_get_them, container, false);
        TextView emptyView=(TextView)view.findViewById(R.id.empty_view);
        context=view.getContext();
        helper=new dbhelper(view.getContext());
        progressDialog=new ProgressDialog(getActivity());
        progressDialog.setTitle("loading");
        progressDialog.setMessage("please wait ......");
        results=(TextView)view.findViewById(R.id.results);
        progressDialog.setCancelable(false);
        // Without a connected Wi-Fi or mobile network nothing is loaded and retryConnection
        // replaces this fragment.
        if(haveNetworkConnection()){
            // The dialog is shown for up to 10000 ms; if it is still showing then, the timeout
            // handler swaps in retryConnection.
            showProgressDialog(true, 10000);
            // addValueEventListener keeps listening, so this callback runs again on every change
            // under "allcourses" and rebuilds the list each time, until onDestroyView removes it.
            listener=myRef.child("allcourses").addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // Cleared first so repeated callbacks replace the list instead of appending
                    // duplicates.
                    mylist.clear();
                    // The data has arrived, whatever its count, so the dialog goes and the timeout
                    // finds it dismissed.
                    showProgressDialog(false,0);

                    for(DataSnapshot addSnapshot:dataSnapshot.getChildren()){

                        // Only the child key is kept as the course name; the values beneath it are
                        // not read here.
                        String mycourse=addSnapshot.getKey();
                        gcourses course=new gcourses(mycourse);
                        mylist.add(course);


                    }
                    //wireup recycle view with layout mamanger
                    LinearLayoutManager layoutManager=new LinearLayoutManager(getContext());
                    mylistv.setLayoutManager(layoutManager);

                    mylistv.setHasFixedSize(true);

                    //wireup the adaptar with the data model listl
                    adapter=new coursesAdapter(mylist,getActivity());
                    //setup the adpter attached to the listView
                    mylistv.setAdapter(adapter);
                    // The empty view is shown in place of the list when there are no courses.
                    if(mylist.isEmpty()){
                        mylistv.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }else{
                        mylistv.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    showProgressDialog(false, 0);
                    Toast.makeText(getContext(), ""+databaseError, Toast.LENGTH_SHORT).show();
                }
            });

        }else{
            progressDialog.dismiss();
            FragmentManager fm =getFragmentManager();
            FragmentTransaction transaction=fm.beginTransaction();
            transaction.replace(R.id.container,new retryConnection());
            transaction.addToBackStack("").commit();
        }

        // The data callback uses mylistv; Firebase delivers it on the main thread after
        // onCreateView returns, so it arrives after this assignment.
        mylistv=(RecyclerView)view.findViewById(R.id.listView);
        myRef.onDisconnect();
        return  view;

    }
    @Override
    public void onDestroyView() {
        // Without a network no listener was added. The shared adapter holds the activity.
        if(listener!=null){
            myRef.child("allcourses").removeEventListener(listener);
        }
        adapter=null;
        super.onDestroyView();
    }

    /**
     * Shows or dismiss the progress dialog box that gives feedback to user on whether the courses are being loaded from the network
     *
     * @param show              - a boolean value that determines whether to show or dismiss the progress dialog
     * @param timeout           - time out in millisecond when to terminate the progress dialog
     */
    private void showProgressDialog(boolean show, long timeout) {

        // Any exception while showing or dismissing the dialog is ignored.
        try {
            if (progressDialog != null) {
                if (show) {

                    // set the progress dialog message
                    progressDialog.setMessage("please wait...");
                    // displays the progress dialogs
                    progressDialog.show();

                    // dismiss the progress dialog after the timeout. Assuming
                    // loading has finished within that time.
                    new Handler().postDelayed(new Runnable() {
                        // isShowing() is false once the data callback has dismissed the dialog, so
                        // a finished load skips the retry screen.
                        public void run() {
                            // if progress dialog is still showing, dismiss it and offer a retry
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                FragmentManager fm =getFragmentManager();
                                FragmentTransaction transaction=fm.beginTransaction();
                                transaction.replace(R.id.container,new retryConnection());
                                transaction.addToBackStack("").commit();
                            }
                        }
                    }, timeout);

                } else {
                    progressDialog.dismiss(); // dismisses the progress dialog
                }
            }
        } catch (Exception e) {
        }
    }
    /**
     * A network counts only if its type name is WIFI or MOBILE and it is connected; any other type
     * gives false.
     */
    private boolean haveNetworkConnection() {


        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] netInfo = connectivityManager.getAllNetworkInfo();
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;
        for (NetworkInfo ni : netInfo) {
            if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                if (ni.isConnected())
                    haveConnectedWifi = true;
            if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                if (ni.isConnected())
                    haveConnectedMobile = true;
        }
        return haveConnectedWifi || haveConnectedMobile;

    }
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreateOptionsMenu(Menu menu,MenuInflater menuInflater){
        menuInflater.inflate(R.menu.signout,menu);
        MenuItem menuItem = menu.findItem(R.id.action_search);
        SearchView searchView=(SearchView)MenuItemCompat.getActionView(menuItem);
        // Each keystroke in the search box reaches onQueryTextChange.
        searchView.setOnQueryTextListener(this);
        searchView.setQueryHint("search here");
        super.onCreateOptionsMenu(menu,menuInflater);
    }

    @SuppressLint("NewApi")
    public boolean onOptionsItemSelected(MenuItem menuItem){
        int id =menuItem.getItemId();
        // The sign-out confirmation lives in an indefinite Snackbar, which stays until Cancel or
        // OK is pressed.
        if(id==R.id.exitAccount){
            final Snackbar bar= Snackbar.make(getActivity().findViewById(R.id.container),"",Snackbar.LENGTH_INDEFINITE);
            Snackbar.SnackbarLayout layout=(Snackbar.SnackbarLayout)bar.getView();
            final LayoutInflater inflater =(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View resetpass=inflater.inflate(R.layout.resetpass,null);
            TextView uE=(TextView)resetpass.findViewById(R.id.email);
            // A signed-in user is expected here, because getCurrentUser() is dereferenced
            // directly.
            uE.setText("Sign Out Account: "+ FirebaseAuth.getInstance().getCurrentUser().getEmail().toString()+"?");
            Button cancel=(Button)resetpass.findViewById(R.id.cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bar.dismiss();

                }
            });
            Button Ok=(Button)resetpass.findViewById(R.id.submit);
            Ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FirebaseAuth.getInstance().signOut();
                    //set remember me to false to allow username to be asked
                    helper.updateRemember("false");
                    try {
                        finalize();
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    // After signing out, the app returns to a new MainActivity, and this one closes
                    // so that back does not lead to the signed-in list.
                    Intent intent=new Intent(getActivity(), MainActivity.class);
                    startActivity(intent);
                    getActivity().finish();

                }
            });
            // Index 0 places the custom layout ahead of the Snackbar's own content.
            layout.addView(resetpass,0);
            bar.show();

        }else if(id==R.id.share){
            Intent intent=new Intent(Intent.ACTION_SEND);
            // The "message/rfc822" type limits the chooser to email apps; if none is installed,
            // the catch below shows a toast.
            intent.setType("message/rfc822");
            intent.putExtra(Intent.EXTRA_SUBJECT,"qeazy app revise at the comfort of your room");
            intent.putExtra(Intent.EXTRA_TEXT,"download qeazy app on google store today at https://store.example/app");
            try {
                startActivity(Intent.createChooser(intent,"pick an email client"));

            }catch (ActivityNotFoundException f){
                Toast.makeText(getActivity(),"There no email clients install and try again",Toast.LENGTH_LONG).show();

            }

        }else if(id==R.id.about){
            Fback fback=new Fback();
            fback.show(getFragmentManager(),"");

        }
        else if(id==R.id.profile){
          Settings myprofile=new Settings();
          myprofile.show(getFragmentManager(),"");

        }
        // Every branch ends by returning the superclass result.
        return super.onOptionsItemSelected(menuItem);
    }
    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves submit handling to the SearchView default.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // The adapter is null until the first data callback has run, and there is nothing to filter.
        if(adapter!=null){
            adapter.getFilter().filter(s);
        }
        return true;
    }

}
