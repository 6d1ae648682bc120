/*
 * Fills a vertical list with one row per entry of the string array: a category row holding a
 * horizontal list of entries, or an ad row for the entry "FALSE". onBindViewHolder turns the entry
 * into a category name and hands the row to dataAdd when the web-series flag is true, or to
 * webSeriesLoad when it is false. Both loaders filter the shared movie list, take up to ten
 * entries through randomList and attach a FullListAdapter to the row's inner list. Each loader
 * also sets a click handler on the row's header layout that opens MoreActivity with a "name" extra
 * picked from the category or position. The loaders replace a null shared list with an empty one
 * when a row is bound, and ad rows show an image ad through a PublicMethod helper.
 */
package zero.bollgame.foxi.ListAdapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zero.bollgame.foxi.R;
import com.mbridge.msdk.nativex.view.MBMediaView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import zero.bollgame.foxi.Extra.MoreActivity;
import zero.bollgame.foxi.Models.DataList;
import zero.bollgame.foxi.Models.PublicMethod;

public class CatergoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type for category rows; getItemViewType returns it for every entry except "FALSE", and
     * onCreateViewHolder also builds a category row for any type it does not recognise.
     */
    private final int VIEW_TYPE_ITEM = 0;
    /**
     * View type for ad rows; its value only has to differ from VIEW_TYPE_ITEM, because
     * onCreateViewHolder compares the two.
     */
    private static final int AD_TYPE = 5;
    /**
     * Pool that every row filters from. It is not final because the loaders swap a null list for
     * an empty one, and every later row then sees that empty list.
     */
    private List<DataList> movieMessageList;
    private final Activity activity;
    /**
     * One entry per outer row, in display order; each entry sets the row's view type and, after
     * mapping in onBindViewHolder, its category name.
     */
    private final String[] productList;
    /**
     * Picks the loader for category rows: true binds through dataAdd, false through webSeriesLoad.
     * It also picks which switch the webSeriesLoad click handler uses.
     */
    private final boolean webSeriesOrNot;
    private final int backFlag;
    /**
     * Source for the row at position 0 in dataAdd, read in its original order; stays null under
     * the five-argument constructor until dataAdd puts an empty list in its place.
     */
    private List<DataList> mostViewList;

    /**
     * Adds a most-viewed list for the row at position 0, used only on the dataAdd path.
     */
    public CatergoryAdapter(@NonNull Activity activity, String[] productList, List<DataList> movieMessageList, List<DataList> mostViewList, int backFlag, boolean webSeriesOrNot) {
        this.productList = productList;
        this.activity = activity;
        this.movieMessageList = movieMessageList;
        this.mostViewList = mostViewList;
        this.backFlag = backFlag;
        this.webSeriesOrNot = webSeriesOrNot;
    }
    /**
     * Leaves mostViewList null. On the dataAdd path, the row at position 0 then gets an empty
     * inner list with "more" hidden, unless its category is one of the language names.
     */
    public CatergoryAdapter(@NonNull Activity activity, String[] productList, List<DataList> movieMessageList, int backFlag, boolean webSeriesOrNot) {
        this.productList = productList;
        this.movieMessageList = movieMessageList;
        this.activity = activity;
        this.backFlag = backFlag;
        this.webSeriesOrNot = webSeriesOrNot;
    }



    /**
     * Fills one category row through one of three branches. A language name filters the movie list
     * on getDirectOne. Position 0 with any other name takes the head of the most-viewed list.
     * Every other row filters on getCategory. Each branch decides the header, the "more" link and
     * the inner adapter, and then the header layout gets a click handler for the category.
     */
    private void dataAdd(final RecyclerView recyclerView, final int possition,final String category, final TextView text, final TextView more, final RelativeLayout relativeLayout) {
        boolean showORNOt;
        // Both null checks run on every bind, so the first bound row fixes the shared lists as
        // empty lists from then on.
        if (movieMessageList == null)
            movieMessageList = new ArrayList<>();
        if (mostViewList == null)
            mostViewList = new ArrayList<>();
        // The name test ignores case, but the click switch below is exact, so a name in other
        // casing would filter here yet open nothing.
        if (category.equalsIgnoreCase("Hindi") || category.equalsIgnoreCase("English") || category.equalsIgnoreCase("Dual") || category.equalsIgnoreCase("Dubbed")||category.equalsIgnoreCase("Punjabi")) {
            text.setText(category);
            List<DataList> data = new ArrayList<>();
            // The try block sits inside the loop, so an entry that throws a runtime error is
            // logged and skipped while the rest are still checked.
            for (int i = 0; i < movieMessageList.size(); i++) {
                try {
                    DataList dataList = movieMessageList.get(i);
                    if (dataList.getDirectOne() != null)
                        if (category.equalsIgnoreCase("Dual")) {
                            if (dataList.getDirectOne().contains(category))
                                data.add(movieMessageList.get(i));
                        } else {
                            if (dataList.getDirectOne().equalsIgnoreCase(category))
                                data.add(movieMessageList.get(i));
                        }
                } catch (RuntimeException runtimeException) {

                    runtimeException.printStackTrace();
                }
            }
            // With no matches, the header and link are hidden and the inner adapter is removed, so
            // a recycled row does not keep showing the last category's entries.
            if (data.isEmpty()) {
                more.setVisibility(View.GONE);
                text.setVisibility(View.GONE);
                recyclerView.setAdapter(null);
            } else {
                List<DataList> dataList = randomList(data);
                // randomList returns at most 10 items, so "more" shows only when exactly 10 were
                // picked. For example, 25 matches give 10 items with "more" shown, while 8 matches
                // give 8 items with "more" hidden.
                if (dataList.size() < 10) {
                    more.setVisibility(View.GONE);
                    showORNOt = false;
                } else {
                    more.setVisibility(View.VISIBLE);
                    showORNOt = true;
                }
                // An empty list from randomList hides the header and leaves the inner adapter as it
                // was.
                if (dataList.isEmpty()) {
                    text.setVisibility(View.GONE);
                } else {
                    text.setVisibility(View.VISIBLE);
                    // Throws right away if the activity is null, before FullListAdapter ever
                    // receives it.
                    Objects.requireNonNull(activity);
                    recyclerView.setAdapter(new FullListAdapter(activity, dataList, 0, true, showORNOt, category));
                }
            }

        } else {
            // Reached only for a non-language name at position 0. The first ten entries of
            // mostViewList are taken in their stored order; randomList is not used here.
            if (possition == 0) {
                // Caps the copy at ten: 14 entries give 10, and 6 give all 6.
                int size = mostViewList.size() > 10 ? 10 : mostViewList.size();
                List<DataList> dataList = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    dataList.add(mostViewList.get(i));
                }
                // The threshold is on the full list, not the copy, so exactly 10 entries already
                // show "more". The header text is set only here. With fewer than ten, the header
                // keeps the raw entry that onBindViewHolder wrote.
                if (mostViewList.size() < 10) {
                    more.setVisibility(View.GONE);
                    showORNOt = false;
                } else {
                    text.setText(category);
                    more.setVisibility(View.VISIBLE);
                    showORNOt = true;
                }
                // The inner adapter is set even when the copy is empty, so this row never falls
                // back to a null adapter the way the filtered branches do.
                Objects.requireNonNull(activity);
                recyclerView.setAdapter(new FullListAdapter(activity, dataList, 0, true, showORNOt, category));
            } else {
                // With an empty movie list, this branch changes nothing. The row keeps whatever
                // header, link and inner adapter a previous bind left, and only the click handler
                // below is replaced.
                if (movieMessageList.size() > 0) {
                    text.setText(category);
                    List<DataList> data = new ArrayList<>();
                    for (int i = 0; i < movieMessageList.size(); i++) {
                        try {
                            DataList dataList = movieMessageList.get(i);
                            // A case-sensitive substring test. The category "Action" matches a
                            // field "Action, Thriller" but not "action".
                            if (dataList.getCategory() != null && dataList.getCategory().contains(category)) {
                                data.add(movieMessageList.get(i));
                            }
                        } catch (RuntimeException runtimeException) {
                            runtimeException.printStackTrace();
                        }
                    }
                    // Same clearing as the language branch, applied when no entry's category field
                    // contains the name.
                    if (data.isEmpty()) {
                        more.setVisibility(View.GONE);
                        text.setVisibility(View.GONE);
                        recyclerView.setAdapter(null);
                    } else {
                        List<DataList> dataList = randomList(data);
                        // The test is on the list randomList returns, not on the match count, so
                        // the link depends on how many indices the random helper gave back.
                        if (dataList.size() < 10) {
                            more.setVisibility(View.GONE);
                            showORNOt = false;
                        } else {
                            more.setVisibility(View.VISIBLE);
                            showORNOt = true;
                        }
                        if (dataList.isEmpty()) {
                            text.setVisibility(View.GONE);
                        } else {
                            text.setVisibility(View.VISIBLE);
                            Objects.requireNonNull(activity);
                            recyclerView.setAdapter(new FullListAdapter(activity, dataList, 0, true, showORNOt, category));
                        }
                    }
                }
            }
        }
        // A new handler replaces the old one on every bind. It captures this bind's category, so a
        // recycled row opens the list for its current category.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            Intent intent;
            @Override
            public void onClick(View view) {
                // An exact, case-sensitive switch. Most names are passed on as the extra
                // unchanged, and a name with no case, such as the empty name, makes the click do
                // nothing.
                switch (category) {
                    case "Hindi":
                        intent = new Intent(activity, MoreActivity.class);
                        intent.putExtra("name", "Hindi");
                        activity.startActivity(intent);
                        break;
                    case "English":
                        intent = new Intent(activity, MoreActivity.class);
                        intent.putExtra("name", "English");
                        activity.startActivity(intent);
                        break;
                    case "Dual":
                        intent = new Intent(activity, MoreActivity.class);
                        intent.putExtra("name", "Dual");
                        activity.startActivity(intent);
                        break;
                    case "Dubbed":
                        intent = new Intent(activity, MoreActivity.class);
                        intent.putExtra("name", "Dubbed");
                        activity.startActivity(intent);
                        break;
                    // The extra here differs from the label: Punjabi sends "MoviePunjabi".
                    case "Punjabi":
                        intent = new Intent(activity, MoreActivity.class);
                        intent.putExtra("name", "MoviePunjabi");
                        activity.startActivity(intent);
                        break;
                    // Matches the label that onBindViewHolder makes from the entry "MostView". Its
                    // extra is the lower-case "mostview".
                    case "Most View":
                        intent = new Intent(activity, MoreActivity.class);
                        intent.putExtra("name", "mostview");
                        activity.startActivity(intent);
                        break;
                    case "Action":
                        intent = new Intent(activity, MoreActivity.class);
                        intent.putExtra("name", "Action");
                        activity.startActivity(intent);
                        break;
                    case "Comedy":
                        intent = new Intent(activity, MoreActivity.class);
                        intent.putExtra("name", "Comedy");
                        activity.startActivity(intent);
                        break;
                    case "Drama":
                        intent = new Intent(activity, MoreActivity.class);
                        intent.putExtra("name", "Drama");
                        activity.startActivity(intent);
                        break;
                    case "Horror":
                        intent = new Intent(activity, MoreActivity.class);
                        intent.putExtra("name", "Horror");
                        activity.startActivity(intent);
                        break;
                    case "Motivational":
                        intent = new Intent(activity, MoreActivity.class);
                        intent.putExtra("name", "Motivational");
                        activity.startActivity(intent);
                        break;
                    case "Romance":
                        intent = new Intent(activity, MoreActivity.class);
                        intent.putExtra("name", "Romance");
                        activity.startActivity(intent);
                        break;
                    case "Thriller":
                        intent = new Intent(activity, MoreActivity.class);
                        intent.putExtra("name", "Thriller");
                        activity.startActivity(intent);
                        break;
                    case "Animated":
                        intent = new Intent(activity, MoreActivity.class);
                        intent.putExtra("name", "Animated");
                        activity.startActivity(intent);
                        break;
                    case "Fantasy":
                        intent = new Intent(activity, MoreActivity.class);
                        intent.putExtra("name", "Fantasy");
                        activity.startActivity(intent);
                        break;
                    case "Adult":
                        intent = new Intent(activity, MoreActivity.class);
                        intent.putExtra("name", "Adult");
                        activity.startActivity(intent);
                        break;
                }
            }
        });
    }

    /**
     * Returns a shuffled selection of up to 10 entries, drawn from the whole index list. An empty
     * input yields an empty result as long as the helper copes with the range 0..-1 it is then
     * given.
     */
    private List<DataList> randomList(List<DataList> movieDataList) {
        List<DataList> randomList = new ArrayList<>();
        // Asks for as many indices as the list has entries, within 0 to size - 1. The cut to ten
        // happens only after the picked entries are gathered.
        ArrayList<Integer> randomI = PublicMethod.getRandomNonRepeatingIntegers(movieDataList.size(), 0, movieDataList.size() - 1);
        for (int i = 0; i < randomI.size(); i++) {
            int random = randomI.get(i);
            // An index at or past the end is replaced by the second-to-last position; for example,
            // 12 in a list of 12 becomes 10.
            if (random >= movieDataList.size()) {
                random = movieDataList.size() - 2;
            }
            randomList.add(movieDataList.get(random));
        }
        // Keeps the first ten picks in shuffled order: 25 picks give 10, and 7 give 7.
        int size = randomList.size() > 10 ? 10 : randomList.size();
        List<DataList> dataList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            dataList.add(randomList.get(i));
        }
        return dataList;
    }



    /**
     * Fills a row on the non-flag path. Language names are matched against getRating, and other
     * names are substring-matched against getDirectOne. It then sets the inner list, header and
     * link, and attaches a click handler. The inner adapter receives the field activity, while the
     * click handler starts MoreActivity from the activity parameter.
     */
    private void webSeriesLoad(final Activity activity, final RecyclerView recyclerView, final int position, final String category, final TextView text, final TextView more, final RelativeLayout relativeLayout) {
        if (movieMessageList == null)
            movieMessageList = new ArrayList<>();
        // With an empty movie list, the views are left as onBindViewHolder set them and only the
        // click handler is attached.
        if (movieMessageList.size() > 0 ) {
            boolean showORNOt;
            text.setText(category);
            List<DataList> data = new ArrayList<>();
            String name = category;
            // "Hot" rows are matched, and labelled for FullListAdapter, as "Adult". The header
            // text keeps "Hot", and the click handler still sees the original category.
            if( category.equals("Hot")){
                name = "Adult";
            }
            for (int i = 0; i < movieMessageList.size(); i++) {
                DataList dataList = movieMessageList.get(i);
                // The four language names need the rating field to equal the name, ignoring case.
                // Every other name needs getDirectOne to contain it exactly, case included. There
                // is no try block here, so a runtime error from an entry leaves this method.
                if (name.equalsIgnoreCase("Hindi") || name.equalsIgnoreCase("Dual")  || name.equalsIgnoreCase("Dubbed")|| name.equalsIgnoreCase("English")) {
                    if (dataList.getRating() != null && dataList.getRating().equalsIgnoreCase(name))
                        data.add(movieMessageList.get(i));
                } else if (dataList.getDirectOne() != null && dataList.getDirectOne().contains(name)) {
                    data.add(movieMessageList.get(i));
                }
            }
            // No matches clear the row, as in dataAdd, so recycled rows drop old entries.
            if (data.isEmpty()) {
                more.setVisibility(View.GONE);
                text.setVisibility(View.GONE);
                recyclerView.setAdapter(null);
            } else {
                List<DataList> dataList = randomList(data);
                // Same ten-item rule as dataAdd: "more" shows only when randomList returned ten
                // entries.
                if (dataList.size() < 10) {
                    more.setVisibility(View.GONE);
                    showORNOt = false;
                } else {
                    more.setVisibility(View.VISIBLE);
                    showORNOt = true;
                }
                // An empty pick hides the header but leaves any earlier inner adapter in place.
                if (dataList.isEmpty()) {
                    text.setVisibility(View.GONE);
                } else {
                    text.setVisibility(View.VISIBLE);
                    // Checks the field activity, which is the one handed to FullListAdapter, not
                    // the parameter.
                    Objects.requireNonNull(CatergoryAdapter.this.activity);
                    recyclerView.setAdapter(new FullListAdapter(CatergoryAdapter.this.activity, dataList, 0, true, showORNOt, name));
                }
            }
        }
        // Replaced on each bind. It captures both the row position and the original category name.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            Intent intent;
            @Override
            public void onClick(View view) {
                // The flag is read when the row is clicked, not when it is bound.
                if( webSeriesOrNot) {
                    // Positions 0 to 3 map to fixed list names whatever the category is; other
                    // positions skip this switch.
                    switch (position) {
                        case 0:
                            intent = new Intent(activity, MoreActivity.class);
                            intent.putExtra("name", "latestList");
                            activity.startActivity(intent);
                            break;
                        case 1:
                            intent = new Intent(activity, MoreActivity.class);
                            intent.putExtra("name", "popularList");
                            activity.startActivity(intent);
                            break;
                        case 2:
                            intent = new Intent(activity, MoreActivity.class);
                            intent.putExtra("name", "latestHDPrintList");
                            activity.startActivity(intent);
                            break;
                        case 3:
                            intent = new Intent(activity, MoreActivity.class);
                            intent.putExtra("name", "allHDPrintList");
                            activity.startActivity(intent);
                            break;
                    }
                    // The category then picks a mostly lower-case list name, for example
                    // "Bollywood" to "latestList" and "Animated" to "animation".
                    switch (category) {
                        case "Bollywood":
                            intent = new Intent(activity, MoreActivity.class);
                            intent.putExtra("name", "latestList");
                            activity.startActivity(intent);
                            break;
                        case "Hollywood":
                            intent = new Intent(activity, MoreActivity.class);
                            intent.putExtra("name", "hollywood");
                            activity.startActivity(intent);
                            break;
                        case "HollywoodEnglish":
                            intent = new Intent(activity, MoreActivity.class);
                            intent.putExtra("name", "hollywoodEnglish");
                            activity.startActivity(intent);
                            break;
                        case "South":
                            intent = new Intent(activity, MoreActivity.class);
                            intent.putExtra("name", "south");
                            activity.startActivity(intent);
                            break;
                        case "Punjabi":
                            intent = new Intent(activity, MoreActivity.class);
                            intent.putExtra("name", "punjabi");
                            activity.startActivity(intent);
                            break;
                        case "Action":
                            intent = new Intent(activity, MoreActivity.class);
                            intent.putExtra("name", "action");
                            activity.startActivity(intent);
                            break;
                        case "Comedy":
                            intent = new Intent(activity, MoreActivity.class);
                            intent.putExtra("name", "comedy");
                            activity.startActivity(intent);
                            break;
                        case "Drama":
                            intent = new Intent(activity, MoreActivity.class);
                            intent.putExtra("name", "drama");
                            activity.startActivity(intent);
                            break;
                        case "Horror":
                            intent = new Intent(activity, MoreActivity.class);
                            intent.putExtra("name", "horror");
                            activity.startActivity(intent);
                            break;
                        case "Motivational":
                            intent = new Intent(activity, MoreActivity.class);
                            intent.putExtra("name", "motivational");
                            activity.startActivity(intent);
                            break;
                        case "Romance":
                            intent = new Intent(activity, MoreActivity.class);
                            intent.putExtra("name", "romance");
                            activity.startActivity(intent);
                            break;
                        case "Thriller":
                            intent = new Intent(activity, MoreActivity.class);
                            intent.putExtra("name", "thriller");
                            activity.startActivity(intent);
                            break;
                        case "Animated":
                            intent = new Intent(activity, MoreActivity.class);
                            intent.putExtra("name", "animation");
                            activity.startActivity(intent);
                            break;
                        case "Fantasy":
                            intent = new Intent(activity, MoreActivity.class);
                            intent.putExtra("name", "fantasy");
                            activity.startActivity(intent);
                            break;
                        case "Adult":
                            intent = new Intent(activity, MoreActivity.class);
                            intent.putExtra("name", "adult");
                            activity.startActivity(intent);
                            break;
                        case "Korean":
                            intent = new Intent(activity, MoreActivity.class);
                            intent.putExtra("name", "Korean");
                            activity.startActivity(intent);
                            break;
                    }
                }else{
                    // Each category maps to a name prefixed with "webSeries". Names without a
                    // case, such as "Latest" or the empty name, open nothing.
                    switch ( category) {
                        case "Popular":
                            intent = new Intent(activity, MoreActivity.class);
                            intent.putExtra("name", "webSeriespopular");
                            activity.startActivity(intent);
                            break;
                        // Both labels open the same list, so a "Hot" row and an "Adult" row lead
                        // to one screen.
                        case "Hot":
                        case "Adult":
                            intent = new Intent(activity, MoreActivity.class);
                            intent.putExtra("name", "webSeriesHot");
                            activity.startActivity(intent);
                            break;
                        case "Thriller":
                            intent = new Intent(activity, MoreActivity.class);
                            intent.putExtra("name", "webSeriesThriller");
                            activity.startActivity(intent);
                            break;
                        case "Action":
                            intent = new Intent(activity, MoreActivity.class);
                            intent.putExtra("name", "webSeriesAction");
                            activity.startActivity(intent);
                            break;
                        case "Mystery":
                            intent = new Intent(activity, MoreActivity.class);
                            intent.putExtra("name", "webSeriesMystery");
                            activity.startActivity(intent);
                            break;
                        case "Crime":
                            intent = new Intent(activity, MoreActivity.class);
                            intent.putExtra("name", "webSeriesCrime");
                            activity.startActivity(intent);
                            break;
                        case "Drama":
                            intent = new Intent(activity, MoreActivity.class);
                            intent.putExtra("name", "webSeriesDrama");
                            activity.startActivity(intent);
                            break;
                        case "Romance":
                            intent = new Intent(activity, MoreActivity.class);
                            intent.putExtra("name", "webSeriesRomance");
                            activity.startActivity(intent);
                            break;
                        case "Korean":
                            intent = new Intent(activity, MoreActivity.class);
                            intent.putExtra("name", "webSeriesKorean");
                            activity.startActivity(intent);
                            break;
                        case "Horror":
                            intent = new Intent(activity, MoreActivity.class);
                            intent.putExtra("name", "webSeriesHorror");
                            activity.startActivity(intent);
                            break;
                        case "Animated":
                            intent = new Intent(activity, MoreActivity.class);
                            intent.putExtra("name", "webSeriesAnimated");
                            activity.startActivity(intent);
                            break;
                        case "Fantasy":
                            intent = new Intent(activity, MoreActivity.class);
                            intent.putExtra("name", "webSeriesFantasy");
                            activity.startActivity(intent);
                            break;
                        case "Comedy":
                            intent = new Intent(activity, MoreActivity.class);
                            intent.putExtra("name", "webSeriesComedy");
                            activity.startActivity(intent);
                            break;
                        case "Hindi":
                            intent = new Intent(activity, MoreActivity.class);
                            intent.putExtra("name", "webSeriesHindi");
                            activity.startActivity(intent);
                            break;
                        case "Dual":
                            intent = new Intent(activity, MoreActivity.class);
                            intent.putExtra("name", "webSeriesDual");
                            activity.startActivity(intent);
                            break;
                        case "Dubbed":
                            intent = new Intent(activity, MoreActivity.class);
                            intent.putExtra("name", "webSeriesDubbed");
                            activity.startActivity(intent);
                            break;
                        case "English":
                            intent = new Intent(activity, MoreActivity.class);
                            intent.putExtra("name", "webSeriesEnglish");
                            activity.startActivity(intent);
                            break;
                        case "Punjabi":
                            intent = new Intent(activity, MoreActivity.class);
                            intent.putExtra("name", "webSeriesPunjabi");
                            activity.startActivity(intent);
                            break;
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null array gives zero rows, so no other method then indexes into it.
        return productList == null ? 0 : productList.length;
    }

    @Override
    public int getItemViewType(int position) {
        String name;
            switch (productList[position]) {
                case "Latest":
                    name = "Latest";
                    break;
                case "Popular":
                    name = "Popular";
                    break;
                case "Hot":
                    name = "Hot";
                    break;
                case "Thriller":
                    name = "Thriller";
                    break;
                case "Action":
                    name = "Action";
                    break;
                case "Mystery":
                    name = "Mystery";
                    break;
                case "Crime":
                    name = "Crime";
                    break;
                case "Drama":
                    name = "Drama";
                    break;
                case "Romance":
                    name = "Romance";
                    break;
                case "Horror":
                    name = "Horror";
                    break;
                case "Animated":
                    name = "Animated";
                    break;
                case "Fantasy":
                    name = "Fantasy";
                    break;
                case "Comedy":
                    name = "Comedy";
                    break;
                case "Korean":
                    name = "Korean";
                    break;
                case "MostView":
                    name = "Most View";
                    break;
                case "Hindi":
                    name = "Hindi";
                    break;
                case "Dual":
                    name = "Dual";
                    break;
                case "Dubbed":
                    name = "Dubbed";
                    break;
                case "English":
                    name = "English";
                    break;
                case "FALSE":
                    name = "FALSE";
                    break;
                default:
                    name = "Hot";
            }
        // The test ignores case, but the switch above only produces "FALSE" from that exact entry,
        // so "false" becomes "Hot" and gets a category row.
        if (name.equalsIgnoreCase("FALSE"))
            return AD_TYPE;
        return VIEW_TYPE_ITEM;
    }


    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int position) {
        // Category rows go to a loader, and ad rows get the image ad. The holder type follows the
        // view type chosen in getItemViewType.
        if (viewHolder instanceof ItemViewHolder) {
            if( webSeriesOrNot) {
                // A null entry binds nothing, so the holder keeps the views from its last bind.
                if (productList[position] != null) {
                    ((ItemViewHolder) viewHolder).text.setText(productList[position]);
                    // Entries without a case, such as "Latest" or "Korean", leave the name empty.
                    // In dataAdd that reaches the position-0 branch or the category filter with an
                    // empty name.
                    String name = "";
                    switch (productList[position]) {
                        case "Action":
                            name = "Action";
                            break;
                        case "Comedy":
                            name = "Comedy";
                            break;
                        case "Drama":
                            name = "Drama";
                            break;
                        case "Horror":
                            name = "Horror";
                            break;
                        case "Motivational":
                            name = "Motivational";
                            break;
                        case "Romance":
                            name = "Romance";
                            break;
                        case "Thriller":
                            name = "Thriller";
                            break;
                        case "Animated":
                            name = "Animated";
                            break;
                        case "Fantasy":
                            name = "Fantasy";
                            break;
                        case "Adult":
                            name = "Adult";
                            break;
                        // "MostView" becomes "Most View", the label the dataAdd click switch
                        // expects.
                        case "MostView":
                            name = "Most View";
                            break;
                        case "Hindi":
                            name = "Hindi";
                            break;
                        case "Dual":
                            name = "Dual";
                            break;
                        case "Dubbed":
                            name = "Dubbed";
                            break;
                        case "English":
                            name = "English";
                            break;
                        case "Punjabi":
                            name = "Punjabi";
                            break;
                    }
                    // Passes the holder's inner list, header, link and header layout. dataAdd
                    // decides their visibility itself.
                    dataAdd(((ItemViewHolder) viewHolder).recyclerView, position, name, ((ItemViewHolder) viewHolder).text, ((ItemViewHolder) viewHolder).more, ((ItemViewHolder) viewHolder).moreListLayout);
                }
            }else {
                if (productList[position] != null) {
                    String name;
                    // Same mapping for the non-flag path, with "Latest", "Popular", "Hot",
                    // "Mystery", "Crime" and "Korean" also kept. Unknown entries, including
                    // "Punjabi", become an empty name.
                    switch (productList[position]) {
                        case "Latest":
                            name = "Latest";
                            break;
                        case "Popular":
                            name = "Popular";
                            break;
                        case "Hot":
                            name = "Hot";
                            break;
                        case "Thriller":
                            name = "Thriller";
                            break;
                        case "Action":
                            name = "Action";
                            break;
                        case "Mystery":
                            name = "Mystery";
                            break;
                        case "Crime":
                            name = "Crime";
                            break;
                        case "Drama":
                            name = "Drama";
                            break;
                        case "Romance":
                            name = "Romance";
                            break;
                        case "Korean":
                            name = "Korean";
                            break;
                        case "Horror":
                            name = "Horror";
                            break;
                        case "Animated":
                            name = "Animated";
                            break;
                        case "Fantasy":
                            name = "Fantasy";
                            break;
                        case "Comedy":
                            name = "Comedy";
                            break;
                        case "Hindi":
                            name = "Hindi";
                            break;
                        case "Dual":
                            name = "Dual";
                            break;
                        case "Dubbed":
                            name = "Dubbed";
                            break;
                        case "English":
                            name = "English";
                            break;
                        case "FALSE":
                            name = "FALSE";
                            break;
                        default:
                            name = "";
                    }
                    // Header and link are made visible before loading, undoing any hiding from a
                    // recycled bind; webSeriesLoad may hide them again when nothing matches.
                    if (!name.equalsIgnoreCase("FALSE")) {
                        ((ItemViewHolder) viewHolder).more.setVisibility(View.VISIBLE);
                        ((ItemViewHolder) viewHolder).text.setVisibility(View.VISIBLE);
                        webSeriesLoad(activity, ((ItemViewHolder) viewHolder).recyclerView, position, name, ((ItemViewHolder) viewHolder).text, ((ItemViewHolder) viewHolder).more, ((ItemViewHolder) viewHolder).moreListLayout);
                    } else {
                        ((ItemViewHolder) viewHolder).more.setVisibility(View.GONE);
                        ((ItemViewHolder) viewHolder).text.setVisibility(View.GONE);
                    }
                }
            }

        }else if( viewHolder instanceof NativeAdLoading ){
            // Shows the card, image and parent layout, which the holder's constructor hid, and
            // hides the media view, so only the image ad is visible.
            NativeAdLoading adHolder = (NativeAdLoading) viewHolder;
            adHolder.adverstimentLayout.setVisibility(View.VISIBLE);
            adHolder.nativeQurekaLite.setVisibility(View.VISIBLE);
            adHolder.relativeLayout.setVisibility(View.VISIBLE);
            adHolder.mediaView.setVisibility(View.GONE);
            // A runtime error from the ad helper is logged, and the row stays with its views as
            // set above.
            try {
                new PublicMethod().showQurekaLiteADShow(activity,adHolder.nativeQurekaLite);
            } catch ( RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Category rows are inflated with the activity, ad rows with the parent's context.
        if (viewType == VIEW_TYPE_ITEM) {
            View v1 = LayoutInflater.from(activity).inflate(R.layout.categoryadapter, parent, false);
            return new ItemViewHolder(v1, activity);
        }else if( viewType == AD_TYPE ){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad_layout, parent, false);
            return new NativeAdLoading(view);
        }
        // Any other view type also gets a category row, so onCreateViewHolder always returns a
        // holder.
        View v1 = LayoutInflater.from(activity).inflate(R.layout.categoryadapter, parent, false);
        return new ItemViewHolder(v1, activity);
    }

    /**
     * Holder for a category row. Its inner horizontal list gets a new adapter on every bind, or
     * none when nothing matches.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public final TextView text;
        public final TextView more;
        public final RecyclerView recyclerView;
        public final RelativeLayout moreListLayout;

        /**
         * Looks up the row's views and sets up the inner list once per holder, so later binds only
         * need to change its adapter.
         */
        public ItemViewHolder(View view, Activity activity) {
            super(view);
            text = view.findViewById(R.id.text);
            more = view.findViewById(R.id.more);
            moreListLayout = view.findViewById(R.id.moreListLayout);
            recyclerView = view.findViewById(R.id.recyclerView);
            // A horizontal manager with normal order puts each row's entries side by side, first
            // entry at the start.
            recyclerView.setLayoutManager(new LinearLayoutManager(Objects.requireNonNull(activity), LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setHasFixedSize(false);
            // Turning nested scrolling off keeps the inner horizontal list from joining the
            // vertical list's nested scrolling.
            recyclerView.setNestedScrollingEnabled(false);

        }
    }

    /**
     * Holder for an ad row. Its parent layout starts hidden and is shown by onBindViewHolder,
     * along with the card and image.
     */
    public static class NativeAdLoading extends RecyclerView.ViewHolder{
        public final RelativeLayout relativeLayout;
        public final ImageView nativeQurekaLite;
        public final MBMediaView mediaView;
        public final CardView adverstimentLayout;
        public NativeAdLoading(@NonNull View view ) {
            super(view);
            relativeLayout = view.findViewById(R.id.facebook_parent);
            // Hidden at creation, so the row shows no empty ad frame before it is bound.
            relativeLayout.setVisibility(View.GONE);
            nativeQurekaLite = view.findViewById(R.id.nativeQurekaAdView);
            mediaView =  view.findViewById(R.id.max_native_ad_icon_view);
            adverstimentLayout = view.findViewById(R.id.adverstimentLayout);
        }

    }
}
