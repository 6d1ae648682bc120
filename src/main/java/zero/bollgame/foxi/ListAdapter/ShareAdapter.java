/*
 * Shows a row of share targets, each cell holding an app name and icon taken from its DataList
 * row. Every cell is sized to about a third of the screen width, recomputed on each bind from the
 * activity's default display.
 */
package zero.bollgame.foxi.ListAdapter;

import android.app.Activity;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import zero.bollgame.foxi.R;

import java.util.List;

import zero.bollgame.foxi.Models.DataList;
import zero.bollgame.foxi.Models.PublicMethod;

public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.RecyclerViewHolder> {

    /**
     * A null list is treated as empty by getItemCount.
     */
    private final List<DataList> productList;
    private final Activity activity;

    public ShareAdapter(@NonNull Activity activity, List<DataList> productList) {
        this.productList = productList;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return productList == null ? 0 : productList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ShareAdapter.RecyclerViewHolder holder, final int position) {
        DataList dataList = productList.get(position);

        holder.appName.setText(dataList.getAppName());

        holder.icon.setImageDrawable(dataList.getIcon());

        // Example: a display 360 dp wide gives 360 / 3 - 25 = 95 dp, converted back to pixels for
        // the width, with a fixed 90 dp height; integer division drops any remainder.
        Display display = activity.getWindowManager().getDefaultDisplay();
        int width = PublicMethod.pxToDp(display.getWidth());

        int imageWidth = (width / 3) - 25;

        // Replacing the layout params on each bind overrides any size the share_ui layout gives
        // the root.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(PublicMethod.dpToPx(imageWidth), PublicMethod.dpToPx(90));
        holder.rootLayout.setLayoutParams(params);
    }

    @NonNull
    @Override
    public ShareAdapter.RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.share_ui, parent, false);
        return new RecyclerViewHolder(view, activity, productList);
    }

    public static class RecyclerViewHolder extends RecyclerView.ViewHolder {

        public TextView appName;
        public ImageView icon;
        public LinearLayout rootLayout;

        public RecyclerViewHolder(View view, Activity activity, List<DataList> productList) {
            super(view);

            appName = view.findViewById(R.id.app_name);
            icon = view.findViewById(R.id.icon);
            rootLayout = view.findViewById(R.id.root_layout);

        }
    }

}
