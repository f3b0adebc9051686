package com.app.derrickngatia.revise;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Shows the image of the "image_url" extra filling the screen.
 */
public class FullScreen extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen);
        Glide.with(this).load(getIntent().getStringExtra("image_url")).into((ImageView) findViewById(R.id.image));
    }
}
