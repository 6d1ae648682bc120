/*
 * Shows saved search texts in a RecyclerView, and each row's holder wires two click handlers that
 * work on the stored history. Tapping the text puts that entry into the search box and shows the
 * matching movie from SearchActivity.productList. Tapping the surrounding row deletes the entry
 * from history and installs a fresh adapter over the remaining entries. Both handlers re-read the
 * history from SharedPreferences, stored as JSON under searchHistory, and the delete path also
 * updates SearchActivity.MessageList.
 */
package zero.bollgame.foxi.Search;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import zero.bollgame.foxi.ListAdapter.MoreListAdapter;
import zero.bollgame.foxi.Models.DataList;
import zero.bollgame.foxi.R;

public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.RecyclerViewHolder> {

    private final List<DataList> items;
    private final Activity activity;
    private final List<DataList> orginialTextList;
    private final RecyclerView searchRecyclerView;
    private final RecyclerView recyclerView;
    private final LinearLayout layout;
    private final AutoCompleteTextView textView;

    /**
     * productList becomes orginialTextList, which is used only to read the tapped entry's text,
     * while listToAdapt becomes items, which drives the rows. recyclerView shows the history and
     * recyclerView1 the matches; the holder receives them as allVideoRecyclerView and
     * autoCompleteRecyclerView.
     */
    public SearchHistoryAdapter(@NonNull Activity context, List<DataList> productList, List<DataList> listToAdapt,
                                RecyclerView recyclerView, RecyclerView recyclerView1, LinearLayout layoutRecentSearch,
                                AutoCompleteTextView autoCompleteTextView) {
        this.items = listToAdapt;
        this.activity = context;
        this.orginialTextList = productList;
        this.searchRecyclerView = recyclerView;
        this.recyclerView = recyclerView1;
        this.layout = layoutRecentSearch;
        this.textView = autoCompleteTextView;
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of throwing.
        return (items == null) ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerViewHolder holder, int position) {
        DataList dataList = items.get(position);
        holder.searchName.setText(dataList.getSearchText());
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each holder gets its collaborators at creation, so its click handlers act on the lists
        // and views this adapter held at that time.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_list_search_item, parent, false);
        return new RecyclerViewHolder(view, activity, orginialTextList, items, searchRecyclerView,
                recyclerView, layout, textView);
    }

    public static class RecyclerViewHolder extends RecyclerView.ViewHolder {

        private final TextView searchName;

        public RecyclerViewHolder(View itemView, Activity context, List<DataList> productList,
                                  List<DataList> listSearched, RecyclerView allVideoRecyclerView,
                                  RecyclerView autoCompleteRecyclerView, LinearLayout layoutRecentSearch, AutoCompleteTextView autoCompleteTextView) {
            super(itemView);

            searchName = (TextView) itemView.findViewById(R.id.textViewSearchItem);
            RelativeLayout relativeLayout = (RelativeLayout) itemView.findViewById(R.id.search_item);

            // Fills the search box and shows the matching movie, but only while stored history is
            // non-empty.
            searchName.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    List<DataList> MessageListRecent = null;

                    try {
                        SharedPreferences sharedPreferences;
                        sharedPreferences = context.getSharedPreferences(context.getString(R.string.search_history_pref),
                                Context.MODE_PRIVATE);
                        Gson gson = new Gson();
                        // A missing key, unreadable preferences or bad JSON leave the list null,
                        // and it is then treated as empty.
                        String json = sharedPreferences.getString("searchHistory", null);
                        Type type = new TypeToken<List<DataList>>() {
                        }.getType();
                        if (json != null) {
                            try {
                                MessageListRecent = gson.fromJson(json, type);
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (RuntimeException | NoSuchMethodError e) {
                        e.printStackTrace();
                    }

                    if (MessageListRecent == null) {
                        MessageListRecent = new ArrayList<>();
                    }

                    if (MessageListRecent.size() > 0) {
                        try {
                            layoutRecentSearch.setVisibility(View.GONE);
                            autoCompleteRecyclerView.setVisibility(View.VISIBLE);

                            // The name is taken from the original list at this row's position, so
                            // that list must follow the displayed row order. An invalid position
                            // throws a runtime exception, which the catch below absorbs.
                            String name = productList.get(getAdapterPosition()).getSearchText();
                            autoCompleteTextView.setText(toCamelCase(name));

                            List<DataList> arrayList = new ArrayList<>();
                            // Compares movie names ignoring case and stops at the first hit, so
                            // the result holds zero or one item.
                            for (int i = 0; i < SearchActivity.productList.size(); i++) {
                                if (name.equalsIgnoreCase(SearchActivity.productList.get(i).getMovieName())) {
                                    try {
                                        arrayList.add(SearchActivity.productList.get(i));
                                        break;
                                    } catch (IndexOutOfBoundsException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            try {
                                // An empty result still replaces the adapter, which clears earlier
                                // matches.
                                MoreListAdapter keyWordSearchAdapter = new MoreListAdapter(context, arrayList, 22);
                                autoCompleteRecyclerView.setAdapter(keyWordSearchAdapter);

                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            }
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            // Deletes the tapped entry from stored history and rebuilds the history list.
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    List<DataList> messageArray = null;

                    try {
                        SharedPreferences sharedPreferences;
                        sharedPreferences = context.getSharedPreferences(context.getString(R.string.search_history_pref), Context.MODE_PRIVATE);
                        Gson gson = new Gson();
                        String json = sharedPreferences.getString("searchHistory", null);
                        Type type = new TypeToken<List<DataList>>() {
                        }.getType();
                        if (json != null) {
                            try {
                                messageArray = gson.fromJson(json, type);
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (RuntimeException | NoSuchMethodError e) {
                        e.printStackTrace();
                    }

                    if (messageArray == null) {
                        messageArray = new ArrayList<>();
                    }
                    try {
                        if (messageArray.size() > 0) {
                            layoutRecentSearch.setVisibility(View.VISIBLE);

                            // The index is this row's position, so stored order must equal
                            // displayed order. A position of -1 or past the end throws
                            // IndexOutOfBoundsException, caught at the end before anything is
                            // written.
                            messageArray.remove(getAdapterPosition());
                            SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.search_history_pref),
                                    Context.MODE_PRIVATE).edit();
                            Gson gson = new Gson();
                            try {
                                editor.putString("searchHistory", gson.toJson(messageArray));
                                editor.apply();
                            } catch (ClassCastException | IndexOutOfBoundsException e) {
                                e.printStackTrace();
                            }
                            SearchActivity.MessageList = messageArray;
                            // Visibility is recomputed after the removal: the section stays shown
                            // only while entries remain.
                            if (messageArray.size() > 0) {
                                layoutRecentSearch.setVisibility(View.VISIBLE);
                            } else {
                                layoutRecentSearch.setVisibility(View.GONE);
                            }
                            // Passing the same list twice keeps text lookup and row positions
                            // aligned after the deletion.
                            SearchHistoryAdapter keyWordSearchAdapter = new SearchHistoryAdapter(context, messageArray,
                                    messageArray, allVideoRecyclerView, autoCompleteRecyclerView, layoutRecentSearch,
                                    autoCompleteTextView);
                            allVideoRecyclerView.setAdapter(keyWordSearchAdapter);
                        } else {
                            // With nothing stored, an empty array is still written back and the
                            // section is hidden.
                            SearchActivity.MessageList = messageArray;
                            SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.search_history_pref),
                                    Context.MODE_PRIVATE).edit();
                            Gson gson = new Gson();
                            try {
                                editor.putString("searchHistory", gson.toJson(messageArray));
                                editor.apply();
                            } catch (ClassCastException e) {
                                e.printStackTrace();
                            }
                            layoutRecentSearch.setVisibility(View.GONE);
                        }
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }

            });
        }

        /**
         * Capitalises each space-separated word and lowercases the rest of it. A space follows
         * each word until the output reaches the input's length, which keeps runs of spaces.
         * Example: "the DARK knight" (15 chars) gives "The " (4), then "The Dark " (9), then "The
         * Dark Knight" (15); the lengths match, so no trailing space is added. Null returns null.
         */
        private String toCamelCase(String s) {

            if (s == null) {
                return null;
            }

            final StringBuilder result = new StringBuilder(s.length());
            String[] words = s.split(" ");
            for (String word : words) {
                if (!word.isEmpty()) {
                    result.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1).toLowerCase());
                }
                if (!(result.length() == s.length())) {
                    result.append(" ");
                }
            }

            return result.toString();
        }
    }
}
