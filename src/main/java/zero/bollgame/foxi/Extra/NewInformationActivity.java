/*
 * onCreate reads the news strings from MixList once and fills the layout. Glide loads the image
 * asynchronously, and the back button only finishes this screen.
 */
package zero.bollgame.foxi.Extra;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import zero.bollgame.foxi.Models.MixList;
import zero.bollgame.foxi.R;

/** The config's news for the user (MixList NewInformation*): a title, a message and an image. */
public class NewInformationActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_information);
        ((TextView) findViewById(R.id.newInformationTitle)).setText(MixList.getNewInformationTitle(this));
        ((TextView) findViewById(R.id.newInformationMessage)).setText(MixList.getNewInformationMessage(this));
        ImageView image = findViewById(R.id.newInformationImage);
        String imageUrl = MixList.getNewInformationImageUrl(this);
        // As elsewhere in the config, "false" in any letter case means there is no image, so the
        // view is taken out of the layout rather than left empty.
        if (imageUrl.equalsIgnoreCase("false")) {
            image.setVisibility(View.GONE);
        } else {
            Glide.with(this).load(imageUrl).into(image);
        }
        findViewById(R.id.newInformationBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns to whichever screen started this one.
                finish();
            }
        });
    }
}
