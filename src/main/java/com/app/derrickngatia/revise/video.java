package com.app.derrickngatia.revise;

import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class video extends Fragment{
    RecyclerView recyclerView;
    static VideosAdapter adapter;
    ProgressBar progressBar;

    public video(){
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout= inflater.inflate(R.layout.fragment_video, container,false);
        TextView empty=(TextView)layout.findViewById(R.id.empty_view);
        String topic=getArguments().getString("path");
        // Spaces become '+' and every other reserved character is escaped.
        topic=Uri.encode(topic.replace(" ","+"),"+");
        // The search address is a setting; its default is the public search service.
        String search=PreferenceManager.getDefaultSharedPreferences(layout.getContext()).getString("youtube_url","https://www.googleapis.com/youtube/v3/search");
        String url=search+"?part=snippet&q="+topic+"&type=video&key=YOUR_YOUTUBE_API_KEY";
        progressBar=(ProgressBar)layout.findViewById(R.id.progress);
        progressBar.setVisibility(View.VISIBLE);
        recyclerView=(RecyclerView)layout.findViewById(R.id.recylerViewVideo);
        RequestQueue queue=Volley.newRequestQueue(layout.getContext());
        JsonObjectRequest request=new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String jsonData=response.toString();
                try {
                    JSONObject object=new JSONObject(jsonData);
                    JSONArray array=object.getJSONArray("items");
                    if(array!=null){
                     ArrayList<videos> videoList=new ArrayList<>();
                     for(int i=0;i<array.length();i++){
                         JSONObject innerObject=array.getJSONObject(i);
                         JSONObject snippt=new JSONObject(innerObject.getString("snippet"));
                         JSONObject thumbs=new JSONObject(snippt.getString("thumbnails"));
                         JSONObject high=new JSONObject(thumbs.getString("high"));
                         JSONObject ID=new JSONObject(innerObject.getString("id"));
                         videoList.add(new videos(snippt.getString("publishedAt"),snippt.getString("title"),
                                 snippt.getString("description"),high.getString("url"),ID.getString("videoId")));
                     }
                        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                     adapter=new VideosAdapter(videoList,getContext());
                     recyclerView.setAdapter(adapter);
                     if(videoList.isEmpty()){
                         recyclerView.setVisibility(View.GONE);
                         empty.setVisibility(View.VISIBLE);
                     }else{
                         recyclerView.setVisibility(View.VISIBLE);
                         empty.setVisibility(View.GONE);
                     }
                       progressBar.setVisibility(View.INVISIBLE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.INVISIBLE);
            }
        });
        queue.add(request);
    return layout;
    }
    @Override
    public void onDestroyView() {
        // The shared adapter holds the activity, so it goes with the view.
        adapter=null;
        super.onDestroyView();
    }
}
