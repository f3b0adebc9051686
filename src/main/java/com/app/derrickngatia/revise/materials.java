package com.app.derrickngatia.revise;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Filterable;
import android.widget.Toast;

import java.io.IOException;

/**
 * The materials of one unit (extras path, course, year, sem): tabs of images, documents and videos,
 * a search box that filters the shown tab, and uploads of an image or a pdf.
 */
public class materials extends AppCompatActivity implements SearchView.OnQueryTextListener {
    static final int PICK_IMAGE = 1, PICK_PDF = 2;
    ViewPager viewPager;
    Bundle args;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_materials);
        args = getIntent().getExtras();
        setTitle(args.getString("path"));
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        final String[] titles = {"Images", "Documents", "Videos"};
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Fragment fragment = position == 0 ? new images() : position == 1 ? new pdf() : new video();
                fragment.setArguments(new Bundle(args));
                return fragment;
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.materials, menu);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        searchView.setOnQueryTextListener(this);
        searchView.setQueryHint("search here");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.upload_image || item.getItemId() == R.id.upload_pdf) {
            boolean image = item.getItemId() == R.id.upload_image;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType(image ? "image/*" : "application/pdf");
            startActivityForResult(Intent.createChooser(intent, "Select a file"), image ? PICK_IMAGE : PICK_PDF);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri filepath = data.getData();
        Bundle bundle = new Bundle(args);
        bundle.putParcelable("filepath", filepath);
        if (requestCode == PICK_IMAGE) {
            try {
                bundle.putParcelable("image", MediaStore.Images.Media.getBitmap(getContentResolver(), filepath));
            } catch (IOException e) {
                Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                return;
            }
            UploadToFirebase upload = new UploadToFirebase();
            upload.setArguments(bundle);
            upload.show(getFragmentManager(), "");
        } else if (requestCode == PICK_PDF) {
            bundle.putString("name", displayName(filepath));
            Uploadpdf upload = new Uploadpdf();
            upload.setArguments(bundle);
            upload.show(getFragmentManager(), "");
        }
    }

    private String displayName(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor == null) {
            return uri.getLastPathSegment();
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : uri.getLastPathSegment();
        } finally {
            cursor.close();
        }
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        Filterable[] adapters = {images.adapter, pdf.adapter, video.adapter};
        Filterable adapter = adapters[viewPager.getCurrentItem()];
        if (adapter != null) {
            adapter.getFilter().filter(s);
        }
        return true;
    }
}
