package com.app.derrickngatia.revise;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dd.morphingbutton.MorphingButton;

public class year extends Fragment {
    MorphingButton btn1,btn2,btn3,btn4;
    int mMorphCounter1 = 1;   int mMorphCounter2 = 1;
    TextView label;
    semester sem;

    public year(){
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_year, container,false);
        sem=new semester();
        label=(TextView)view.findViewById(R.id.Name);
        String  course=getArguments().getString("course");
        label.setText(course);
        btn1 = (MorphingButton) view.findViewById(R.id.btn1);
        btn2=(MorphingButton)view.findViewById(R.id.btn2);
        btn3=(MorphingButton)view.findViewById(R.id.btn3);
        btn4=(MorphingButton)view.findViewById(R.id.btn4);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onMorphButton1Clicked(btn1,"1");
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMorphButton1Clicked(btn2,"2");
            }
        });
        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMorphButton1Clicked(btn3,"3");
            }
        });
        btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMorphButton1Clicked(btn4,"4");
            }
        });
        return view;
    }
 private void onMorphButton1Clicked(MorphingButton btnMorph,String year) {
    // A morphed button gets a new click listener, so this counter is only back at 0 when another
    // year button is tapped: that tap morphs it too.
    if (mMorphCounter1 == 0) {
        mMorphCounter1++;
        morphToSuccess(btnMorph,year);
    } else if (mMorphCounter1 == 1) {
        mMorphCounter1 = 0;
        morphToSuccess(btnMorph,year);
    }
}

    private void morphToSuccess(final MorphingButton btnMorph,final String year) {
        MorphingButton.Params circle = MorphingButton.Params.create()
                .duration(1000)
                .cornerRadius(50)
                .width(190)
                .height(60)
                .text("Continue")
                .color(getResources().getColor(R.color.red))
                .colorPressed(getResources().getColor(R.color.orange))
                .icon(R.drawable.check);
        btnMorph.morph(circle);
        btnMorph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String course=getArguments().getString("course");
                Bundle bundle=new Bundle();
                bundle.putString("course",course);
                bundle.putString("year",year);
                sem.setArguments(bundle);
                FragmentTransaction transaction=getFragmentManager().beginTransaction();
                transaction.replace(R.id.container,sem);
                transaction.addToBackStack("").commit();

            }
        });

    }
    @Override
    public void onDestroy() {
        try {
            this.finalize();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        super.onDestroy();
    }

}
