/*
 * Shows a menu of labelled icons built from two parallel inputs, a label list and an
 * image-resource array, and turns each tap into an action chosen by the row's position. A stored
 * value, read through MixList on every tap, changes the mapping: when it is "true", position 6
 * opens an extra screen and the version check moves to position 7. The version check shows a
 * progress dialog and waits two seconds on the main thread. It then compares a stored version
 * number with the installed one and either opens UpdateActivity or reports that the app is up to
 * date. Position 5 opens a separate app if it is installed, or else that app's store listing.
 */
package zero.bollgame.foxi.ListAdapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import zero.bollgame.foxi.R;

import java.util.ArrayList;
import java.util.Objects;

import zero.bollgame.foxi.Extra.NewInformationActivity;
import zero.bollgame.foxi.Extra.UpdateActivity;
import zero.bollgame.foxi.Models.MixList;
import zero.bollgame.foxi.NavigiationDrawer.FeedbackActivity;
import zero.bollgame.foxi.NavigiationDrawer.Invite;
import zero.bollgame.foxi.NavigiationDrawer.PrivacyActivity;
import zero.bollgame.foxi.Recent.RecentActivity;

public class SliderRecylerAdapter extends RecyclerView.Adapter<SliderRecylerAdapter.RecyclerViewHolder> {

    /**
     * Row labels; their count is the item count, so image needs at least as many entries or
     * onBindViewHolder throws ArrayIndexOutOfBoundsException.
     */
    private final ArrayList<String> arrayList;
    private final int[] image;
    private final Activity ctx;

    public SliderRecylerAdapter(ArrayList<String> arrayList , int[] image, @NonNull Activity activity){
        this.arrayList = arrayList;
        this.image = image;
        this.ctx = activity;
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerViewHolder holder, int i) {
        // Positions 3 and 4 show the badge image, and every other row hides it, which also clears
        // a badge left over in a recycled view.
        if(i == 3 || i == 4){
            holder.NewImageShow.setVisibility(View.VISIBLE);
        }else {
            holder.NewImageShow.setVisibility(View.GONE);
        }
        holder.textView.setText(arrayList.get(i));
        holder.imageView.setImageResource(image[i]);
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.slider_row_item, viewGroup, false);
        return new RecyclerViewHolder(view, ctx);
    }


    /**
     * Listens for taps on the whole row view and reads the row's position at tap time.
     */
    public static class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final Activity ctx;
        private final TextView textView;
        private final ImageView imageView;
        private final ImageView NewImageShow;

        public RecyclerViewHolder(View view, @NonNull Activity ctx) {
            super(view);
            this.ctx = ctx;
            view.setOnClickListener(this);
            this.textView = view.findViewById(R.id.text);
            this.imageView = view.findViewById(R.id.image);
            this.NewImageShow = view.findViewById(R.id.newImageShow);

        }
        /**
         * Returns false only when the package lookup throws, e.g. NameNotFoundException when the
         * package is not installed. If the package manager can't be obtained, pm stays null and
         * the method returns true.
         */
        private boolean appInstalledOrNot() {
            PackageManager pm = null;
            try {
                Activity activity = Objects.requireNonNull(ctx);
                pm = activity.getPackageManager();
            } catch (RuntimeException ex) {
                ex.printStackTrace();
            }
            if (pm != null) {
                try {
                    pm.getPackageInfo("com.example.netflixurdu", PackageManager.GET_ACTIVITIES);
                } catch (PackageManager.NameNotFoundException | RuntimeException ex) {
                    ex.printStackTrace();
                    return false;
                }
            }
            return true;
        }
        /**
         * Runs after the two-second delay. A stored version that parseInt rejects, including null,
         * leaves value at 0 and the show flag at "false", because the flag is read only after
         * parsing succeeds.
         */
        private void mysqlappUpdateCode(final ProgressDialog mProgressDialog){
            int value = 0;
            String showDialogBoxText = "false";
            try{
                String mysqlAppVersionUpdate = MixList.getAppVersionValue(ctx);
                value = Integer.parseInt(mysqlAppVersionUpdate);
                showDialogBoxText = MixList.getAppVersionShowDialogBoxOrNot(ctx);
            }catch (NumberFormatException ex){
                ex.printStackTrace();
            }
            int pInfoVersionName = 0;
            try {
                PackageInfo pInfo = this.ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
                try{
                    // versionName is parsed as a decimal and truncated, so "3.5" gives 3; a name
                    // with two dots such as "1.2.3" does not parse and leaves 0.
                    pInfoVersionName = (int) Double.parseDouble (pInfo.versionName);
                }catch (NumberFormatException ex){
                    ex.printStackTrace();
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // The progress dialog is closed before either result is shown.
            if(mProgressDialog != null){
                try {
                    mProgressDialog.cancel();
                }catch (IllegalArgumentException ex){
                    ex.printStackTrace();
                }
            }

            try {
                // A null flag throws NullPointerException here; the catch at the end prints it,
                // and then neither the update screen nor a dialog appears.
                if(showDialogBoxText.equalsIgnoreCase("true")) {

                    // The check is for any difference, not only an older installed version. A
                    // stored 4 with installed "3.5" (3) opens UpdateActivity, while a stored 3
                    // with installed "3.9" (3) shows the up-to-date dialog.
                    if (value != pInfoVersionName) {

                        Intent intent = new Intent(this.ctx, UpdateActivity.class);
                        this.ctx.startActivity(intent);
                        // finish closes the current activity after the update screen starts.
                        this.ctx.finish();

                    } else {

                        final AlertDialog.Builder builder = new  AlertDialog.Builder(this.ctx);
                        builder.setCancelable(false);
                        builder.setMessage("You are using the latest version of Netflix Urdu.")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, final int id) {
                                        dialog.cancel();
                                    }
                                });


                        final AlertDialog alert = builder.create();
                        alert.setTitle("");
                        try{
                            // show throws BadTokenException when the activity's window is gone,
                            // e.g. if the activity finished during the delay; the dialog is then
                            // skipped.
                            alert.show();
                        }catch(WindowManager.BadTokenException e){
                            e.printStackTrace();
                        }

                    }
                }else{
                    // When the flag is not "true", the up-to-date message shows whatever the
                    // version numbers are.
                    final AlertDialog.Builder builder = new  AlertDialog.Builder(this.ctx);
                    builder.setCancelable(false);
                    builder.setMessage("You are using the latest version of Netflix Urdu.")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    dialog.cancel();
                                }
                            });


                    final AlertDialog alert = builder.create();
                    alert.setTitle("");
                    try{
                        alert.show();
                    }catch(WindowManager.BadTokenException e){
                        e.printStackTrace();
                    }
                }
            }catch (RuntimeException exl){
                exl.printStackTrace();
            }
        }
        /**
         * If the other app is installed, opens a link limited to that app's package. Otherwise
         * opens the app's store page through the market: scheme and, when no activity handles
         * that, through the web listing.
         */
        private void openApp()
        {
            if (appInstalledOrNot())
            {
                try
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://t.me/ExampleChannel"));
                    intent.setPackage("com.example.netflixurdu");
                    ctx.startActivity(intent);

                }
                catch (RuntimeException ex)
                {
                    ex.printStackTrace();
                }
            }
            else
            {
                try
                {
                    Uri uri = Uri.parse("market://details?id=com.example.netflixurdu");
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    ctx.startActivity(goToMarket);
                }
                catch (ActivityNotFoundException anfe)
                {
                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + "com.example.netflixurdu");
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    // This fallback launch has no catch, so an ActivityNotFoundException here goes
                    // up to onClick's caller.
                    ctx.startActivity(goToMarket);
                }
            }
        }
        @Override
        public void onClick(View v) {
            // Read on every tap, so the mapping follows the current stored value; a null value
            // makes the tap do nothing.
            String newInfoHidShow = MixList.getNewInfoShowIconOrNotValue(this.ctx);
            if(newInfoHidShow != null){
                if(newInfoHidShow.equalsIgnoreCase("true")){

                    // Positions 0 to 5 act the same in both branches; only 6 and 7 differ.
                    if(getAdapterPosition() == 0){
                        Intent intent_theme = new Intent(ctx, FeedbackActivity.class);
                        intent_theme.putExtra("activityFlag", 1);
                        // CLEAR_TOP closes any activities above an existing instance of the target
                        // in this task before the intent is delivered.
                        intent_theme.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        ctx.startActivity(intent_theme);
                    }
                    else if(getAdapterPosition() == 1){
                        Intent intent_share = new Intent(ctx, Invite.class);
                        intent_share.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent_share.putExtra("flag", 1);
                        ctx.startActivity(intent_share);
                    }
                    else if(getAdapterPosition() == 2){
                        Intent intent_privacy = new Intent(ctx, PrivacyActivity.class);
                        intent_privacy.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent_privacy.putExtra("flag", 1);
                        ctx.startActivity(intent_privacy);
                    }
                    else if(getAdapterPosition() == 3){
                        Intent intent = new Intent(ctx, RecentActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // Positions 3 and 4 both open RecentActivity and are told apart by the
                        // boolean "flag" extra; only position 3 sets CLEAR_TOP.
                        intent.putExtra("flag", true);
                        ctx.startActivity(intent);
                    }
                    else if(getAdapterPosition() == 4){
                        Intent intent = new Intent(ctx, RecentActivity.class);
                        intent.putExtra("flag", false);
                        ctx.startActivity(intent);
                    }
                    else if(getAdapterPosition() == 5){
                        openApp();
                    }
                    else if(getAdapterPosition() == 6){
                        Intent intent = new Intent(ctx, NewInformationActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("flag", 1);
                        ctx.startActivity(intent);
                    }
                    else if(getAdapterPosition() == 7){
                        // The back key can cancel the dialog but a touch outside it can't.
                        // Cancelling does not stop the delayed check, which still runs and may
                        // open its own dialog or screen.
                        final ProgressDialog mProgressDialog;
                        mProgressDialog = new ProgressDialog(ctx);
                        mProgressDialog.setMessage("Please Wait...");
                        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        mProgressDialog.setCancelable(true);
                        mProgressDialog.setIndeterminate(true);
                        mProgressDialog.setCanceledOnTouchOutside(false);
                        mProgressDialog.show();

                        // new Handler() binds to the looper of the thread running onClick, which
                        // is the main thread, so the check runs on the UI thread two seconds
                        // later.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try{
                                    mysqlappUpdateCode(mProgressDialog);
                                }catch (RuntimeException ex){
                                    ex.printStackTrace();
                                }
                            }
                        }, 2000);


                    }


                }else{
                    // When the stored value is not "true", position 6 runs the version check and
                    // no row opens NewInformationActivity; taps on position 7 or later do nothing.
                    if(getAdapterPosition() == 0){
                        Intent intent_theme = new Intent(ctx, FeedbackActivity.class);
                        intent_theme.putExtra("activityFlag", 1);
                        intent_theme.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        ctx.startActivity(intent_theme);
                    }
                    else if(getAdapterPosition() == 1){
                        Intent intent_share = new Intent(ctx, Invite.class);
                        intent_share.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent_share.putExtra("flag", 1);
                        ctx.startActivity(intent_share);
                    }
                    else if(getAdapterPosition() == 2){
                        Intent intent_privacy = new Intent(ctx, PrivacyActivity.class);
                        intent_privacy.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent_privacy.putExtra("flag", 1);
                        ctx.startActivity(intent_privacy);
                    }
                    else if(getAdapterPosition() == 3){
                        Intent intent = new Intent(ctx, RecentActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("flag", true);
                        ctx.startActivity(intent);
                    }
                    else if(getAdapterPosition() == 4){
                        Intent intent = new Intent(ctx, RecentActivity.class);
                        intent.putExtra("flag", false);
                        ctx.startActivity(intent);
                    }

                    else if(getAdapterPosition() == 5){
                        openApp();
                    }
                    else if(getAdapterPosition() == 6){

                        // Same progress-dialog and delayed-check sequence as position 7 in the
                        // branch above.
                        final ProgressDialog mProgressDialog;
                        mProgressDialog = new ProgressDialog(ctx);
                        mProgressDialog.setMessage("Please Wait...");
                        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        mProgressDialog.setCancelable(true);
                        mProgressDialog.setIndeterminate(true);
                        mProgressDialog.setCanceledOnTouchOutside(false);
                        mProgressDialog.show();

                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try{
                                    mysqlappUpdateCode(mProgressDialog);
                                }catch (RuntimeException ex){
                                    ex.printStackTrace();
                                }
                            }
                        }, 2000);

                    }
                }
            }
        }
    }
}
