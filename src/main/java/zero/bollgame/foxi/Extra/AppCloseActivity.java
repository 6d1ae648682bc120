package zero.bollgame.foxi.Extra;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import zero.bollgame.foxi.Models.MixList;
import zero.bollgame.foxi.R;

/**
 * Shown instead of the home screen when the config closes this app (MixList AdmobAppClose): the
 * config's title, text, app name and contact, and a button that opens the download link of the
 * app that replaces it. It does not route on to the home screen.
 */
public class AppCloseActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_close);
        show(R.id.appCloseTitle, MixList.getFinalAppCloseTitle(this));
        show(R.id.appCloseSubTitle, MixList.getFinalAppCloseSubTitle(this));
        show(R.id.appCloseAppName, MixList.getFinalAppCloseAppName(this));
        show(R.id.appCloseText, MixList.getFinalAppCloseAnyText(this));
        show(R.id.appCloseContact, MixList.getFinalAppCloseContact(this));
        Button button = findViewById(R.id.appCloseButton);
        if (!MixList.getFinalAppCloseButtonText(this).equalsIgnoreCase("false")) {
            button.setText(MixList.getFinalAppCloseButtonText(this));
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MixList.getFinalAppCloseDownloadLink(AppCloseActivity.this))));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(AppCloseActivity.this, "No app can open the link", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /** "FALSE" is the config's "not set": the view is then hidden. */
    private void show(int id, String value) {
        TextView view = findViewById(id);
        if (value.equalsIgnoreCase("false")) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(value);
        }
    }
}
