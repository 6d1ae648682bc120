/*
 * A BaseAdapter over a list the caller owns. getView reuses a recycled row when it is given one
 * and rebinds both its text and its image, so no value from an earlier row stays visible.
 */
package zero.bollgame.foxi.Search;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import zero.bollgame.foxi.R;

/**
 * Rows of the search suggestions and history: the title's name and its poster (the drive poster
 * when the server marks the poster "FALSE").
 */
public class SearchAdapter extends BaseAdapter {

    private final Activity activity;
    private final ArrayList<SearchList> list;

    public SearchAdapter(Activity activity, ArrayList<SearchList> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public SearchList getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so the ids change whenever the list does.
        return position;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        if (row == null) {
            row = activity.getLayoutInflater().inflate(R.layout.search_suggestion_row, parent, false);
        }
        SearchList item = list.get(position);
        ((TextView) row.findViewById(R.id.suggestionName)).setText(item.getName());
        // A null poster, or "false" in any letter case, falls back to the drive poster.
        String poster = item.getImageUrl() == null || item.getImageUrl().equalsIgnoreCase("false") ? item.getDriveImageUrl() : item.getImageUrl();
        // Loading into the recycled ImageView replaces any earlier request Glide had for that
        // view.
        Glide.with(activity).load(poster).into((ImageView) row.findViewById(R.id.suggestionImage));
        return row;
    }
}
