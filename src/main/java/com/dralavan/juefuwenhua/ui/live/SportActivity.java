/*
 * Event screen with two image cards and a back view. The activity itself handles both card taps,
 * and each tap shows the same not-yet-open notice as a toast.
 */
package com.dralavan.juefuwenhua.ui.live;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.dralavan.juefuwenhua.R;

public class SportActivity extends AppCompatActivity implements View.OnClickListener{

    private View eye_back;
    private ImageView cardview_img_one,cardview_img_two;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport);

        eye_back = findViewById(R.id.eye_back);

        cardview_img_one = findViewById(R.id.cardview_img_one);
        cardview_img_two = findViewById(R.id.cardview_img_two);

        eye_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Both cards share this activity's onClick, which tells them apart by view id.
        cardview_img_one.setOnClickListener(this);
        cardview_img_two.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Any other view id matches no case and has no effect.
        switch (v.getId()){
            case R.id.cardview_img_one:
                Toast.makeText(this, "活动尚未开启，敬请期待", Toast.LENGTH_SHORT).show();
                break;
            case R.id.cardview_img_two:
                Toast.makeText(this, "活动尚未开启，敬请期待", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
