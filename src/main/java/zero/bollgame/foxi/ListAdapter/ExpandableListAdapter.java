/*
 * Adapter whose integer flag picks both the row layout and the row count. With flag 0 it shows one
 * row per string in the list and puts that string in the row's text view. Flag 1 and flag 2
 * inflate two other layouts. Any non-zero flag yields exactly five rows and binds no text to them.
 */
package zero.bollgame.foxi.ListAdapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import zero.bollgame.foxi.R;

import java.util.ArrayList;

public class ExpandableListAdapter extends RecyclerView.Adapter<ExpandableListAdapter.RecyclerViewHolder> {


    private final int flag;
    private final ArrayList<String> arrayList;


    public ExpandableListAdapter(ArrayList<String> arrayList, @NonNull Activity activity, int flag) {
        this.arrayList = arrayList;
        this.flag = flag;
    }


    @Override
    public int getItemCount() {
        // Any non-zero flag reports a fixed five rows and never reads the list, so the list may
        // then be null.
        if (flag!=0) return 5;
        return arrayList.size();
    }


    @Override
    public void onBindViewHolder(@NonNull final RecyclerViewHolder holder, int position) {
        // Only flag 0 writes text; rows under other flags show what their layout defines.
        if (flag==0) { holder.textView.setText(arrayList.get(position));}
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (flag == 1) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.genere_popular_list, parent, false);
        } else if (flag == 2) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.popular_webseries, parent, false);
        } else {
            // Flag 0, and any flag other than 1 or 2, falls through to this layout.
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.genere_list, parent, false);
        }
        return new RecyclerViewHolder(view);
    }

    public static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private final TextView textView;

        public RecyclerViewHolder(View view) {
            super(view);
            // Layouts without an R.id.textView view leave this null, which is harmless only
            // because bind writes text just for flag 0.
            textView = (TextView) view.findViewById(R.id.textView);
        }
    }
}
