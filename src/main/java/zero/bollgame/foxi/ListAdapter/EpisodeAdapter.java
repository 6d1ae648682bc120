/*
 * Shows a list of DataList entries as numbered episode tiles in a RecyclerView. Each tile shows
 * its 1-based position, and the tile whose number matches the episode string given at construction
 * gets the selected background. Tile images load with Glide from the entry's drive horizontal URL.
 * If Glide fails, its listener loads the regular horizontal URL with Picasso into the same view.
 * onCreateViewHolder inflates the tile layout, and onBindViewHolder fills it for each position.
 */
package zero.bollgame.foxi.ListAdapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.squareup.picasso.Picasso;

import java.util.List;

import zero.bollgame.foxi.Models.DataList;
import zero.bollgame.foxi.R;

public class EpisodeAdapter  extends RecyclerView.Adapter<EpisodeAdapter.RecyclerViewHolder> {

    /**
     * May be null, in which case getItemCount reports zero rows.
     */
    private final List<DataList> productList;
    private final Activity ctx;
    /**
     * Compared, ignoring case, with the 1-based position as a string; it must not be null, or the
     * comparison in bind throws.
     */
    private final String episodeNo;


    public EpisodeAdapter(@NonNull Activity ctx, List<DataList> productList, String episodeNo){
        this.productList = productList;
        this.ctx = ctx ;
        this.episodeNo=episodeNo;
    }

    @Override
    public int getItemCount() {
        return (productList == null) ? 0 : productList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        final DataList product = productList.get(position);
        // A null entry leaves the holder showing whatever it was last bound to, since none of its
        // views are reset.
        if (product != null) {
            holder.textView.setText(Integer.toString(position + 1));
            // Example: episodeNo "3" matches position 2, because position + 1 gives "3", so only
            // the third tile is highlighted.
            if (episodeNo.equalsIgnoreCase(Integer.toString(position + 1))) {
                holder.button.setBackgroundResource(R.drawable.srlected_button);
            } else {
                holder.button.setBackgroundResource(R.drawable.not_selected_button);
            }
                try {
                    // Cancels any Picasso fallback still pending for this recycled view, so it
                    // cannot overwrite the new Glide image when it finishes.
                    Picasso.get().cancelRequest(holder.imageView);
                    Glide.with(ctx)
                            .load(product.getDriveImageUrlHorizontal())
                            .apply(new RequestOptions().placeholder(R.drawable.loading_background))
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    // fall back to the regular horizontal image
                                    try {
                                        // Fallback source; Picasso shows the loading background
                                        // both while loading and on error.
                                        Picasso.get().load(product.getImageUrlHorizontal()).error(R.drawable.loading_background).placeholder(R.drawable.loading_background)
                                                .into(holder.imageView);
                                    } catch (RuntimeException ex) {
                                        ex.printStackTrace();
                                    }

                                    // Returning true tells Glide the failure is handled, so Glide
                                    // does not apply its own failure handling to the target.
                                    return true;
                                }


                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                                    // Returning false lets Glide set the loaded drawable into the
                                    // view as usual.
                                    return false;
                                }
                            })
                            .into(holder.imageView);
                } catch (RuntimeException e) {
                    // Failures while starting the load are only logged; the tile keeps its text
                    // and background.
                    try {
                        e.printStackTrace();
                    } catch (RuntimeException ex) {
                        ex.printStackTrace();
                    }


                }
        }
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.epiosde_list_layout, parent, false);

        return new RecyclerViewHolder(view, ctx);
    }

    public static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout button;
        public Context ctx;
        public TextView textView;
        public ImageView imageView;
        /**
         * The view ids looked up here must exist in the episode layout, or these fields stay null
         * and binding fails.
         */
        public RecyclerViewHolder(View view, Activity ctx) {
            super(view);
            this.ctx = ctx;
            button = (RelativeLayout) view.findViewById(R.id.numberofepisode);
            textView = (TextView) view.findViewById(R.id.text);
            imageView = (ImageView) view.findViewById(R.id.episode_image);
        }
    }
}
