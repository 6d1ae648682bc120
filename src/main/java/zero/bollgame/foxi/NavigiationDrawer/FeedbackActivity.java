/*
 * One click handler checks the text and hands it to the system share sheet as plain text. This
 * screen stores and sends nothing itself, and it stays open after the chooser.
 */
package zero.bollgame.foxi.NavigiationDrawer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import zero.bollgame.foxi.R;

/**
 * The drawer's feedback screen: the user writes a message and sends it with an app of their
 * choice (the server has no feedback endpoint).
 */
public class FeedbackActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        final EditText message = findViewById(R.id.feedbackText);
        findViewById(R.id.feedbackSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = message.getText().toString().trim();
                // The text is trimmed first, so a message of only spaces counts as empty and opens
                // no chooser.
                if (text.isEmpty()) {
                    Toast.makeText(FeedbackActivity.this, "Please write your feedback", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " feedback");
                send.putExtra(Intent.EXTRA_TEXT, text);
                // The chooser appears each time, even when the user has a default app for text.
                startActivity(Intent.createChooser(send, "Send feedback"));
            }
        });
    }
}
