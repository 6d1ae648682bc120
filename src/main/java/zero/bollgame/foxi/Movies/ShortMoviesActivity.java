/*
 * Shows a swipe-refreshable list of short movie entries fetched by POST from a server, with ad
 * placeholder items optionally mixed in. onCreateView sends a request and starts a 5-second timer
 * that repeats it until a non-null reply arrives. The reply is parsed into the static
 * messagesList, and offset counts its items. The first page is up to 30 distinct random indices
 * held in oldNumberSave; each later scroll load appends the unused indices in ascending order,
 * tracked through duplicate and randomOffset. finalList is created in onStart and read by the
 * adapter, and moreData fills it. Static fields are shared by every instance of the fragment.
 */
package zero.bollgame.foxi.Movies;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mbridge.msdk.nativex.view.MBMediaView;

import com.firebase.client.Firebase;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import zero.bollgame.foxi.ListAdapter.ShortMovieAdapter;
import zero.bollgame.foxi.Models.AppHelper;
import zero.bollgame.foxi.Models.DataList;
import zero.bollgame.foxi.Models.EncryptedLib;
import zero.bollgame.foxi.Models.PublicMethod;
import zero.bollgame.foxi.Models.TrueOrFalseData;
import zero.bollgame.foxi.Models.getHashKey;
import zero.bollgame.foxi.R;

public class ShortMoviesActivity extends Fragment {

    /**
     * Number of items in messagesList, entries and placeholders together. It is reset to 0 on each
     * parsed reply and is the bound for every index drawn.
     */
    private static int offset = 0;
    /**
     * Holds the first page's messagesList indices in display order, one per slot up to 30.
     */
    private static final int[] oldNumberSave = new int[30];
    private static List<DataList> messagesList;
    /**
     * Set by the scroll listener before a load and cleared at the start of moreData.
     */
    private static boolean loadMore = false;
    private RelativeLayout scrollUpImage;
    private LinearLayoutManager layoutManager;
    private SwipeRefreshLayout refreshPage;
    /**
     * Page boundary for scroll loads: 30 after the first page, plus 30 for each scroll load, and
     * back to 30 on refresh.
     */
    private int lastVisibleItemCount = 30;
    private RecyclerView list;
    private RecyclerView.Adapter adapter;
    /**
     * The list the current adapter shows; the first page replaces its contents and scroll loads
     * append to it.
     */
    private static List<DataList> finalList;
    /**
     * Count of filled slots in duplicate, and also the next free slot.
     */
    private int randomOffset = 0;
    /**
     * Every messagesList index already placed in finalList, in the order it was taken; null until
     * onStart or the first parsed reply.
     */
    private int[] duplicate;
    private RelativeLayout rootLayout;
    private CountDownTimer countDownTimer;
    private RelativeLayout nativeAdRootLayout;
    private RelativeLayout relativeLayout;
    private ImageView nativeQureka;
    private CardView adverstimentLayout;
    private MBMediaView mediaView;

    private int getRandomNumber() {
        // Draws from 0 to offset - 1, so a list of up to 30 entries can give every index once.
        // nextInt throws when offset is 0, and that is caught around the caller.
        int randomNumber = new Random().nextInt((offset - 1) + 1) + 1 - 1;
        // The draw is stored before the check, so a repeat is written here and overwritten by the
        // next draw once randomOffset is stepped back. Example with offset 12: drawing 5 stores
        // duplicate[0] = 5 and returns 5; drawing 5 again stores duplicate[1] = 5, finds it at
        // slot 0, drops randomOffset back to 1 and returns -1.
        duplicate[randomOffset++] = randomNumber;
        if (randomOffset > 0) {
            boolean breakValueFound = false;
            for (int i = 0; i < (randomOffset - 1); i++) {
                if (duplicate[i] == randomNumber) {
                    breakValueFound = true;
                    break;
                }
            }
            // Returning -1 makes the caller retry the same slot; the repeat is not kept.
            if (breakValueFound) {
                randomOffset = randomOffset - 1;
                return -1;
            } else {
                return randomNumber;
            }
        } else {
            return randomNumber;
        }
    }
    
    /**
     * Walks indices 0 to offset - 1 in order and collects up to 30 that are not yet in duplicate,
     * then records them as used. Example: offset 45 with 30 random indices drawn gives the other
     * 15 in ascending order; the next call finds none. Slots past the returned count stay 0, so
     * callers read only as many as randomOffset advanced.
     */
    private int[] getSerialWiseNumber(){
        int count = 0;
        int[] serialWiseNumber = new int[100];
        for (int i = 0; i < offset; i++) {
            boolean breakValueFound = false;
            for (int j = 0; j < randomOffset; j++) {
                if (duplicate[j] == i) {
                    breakValueFound = true;
                    break;
                }
            }
            if (!breakValueFound) {
                serialWiseNumber[count++] = i;
            }
            if (count >= 30) {
                break;
            }
        }
        for (int i = 0; i < count; i++) {
            duplicate[randomOffset++] = serialWiseNumber[i];
        }
        return serialWiseNumber;
    }
    
    private void getShortListFromDatabase() {
        try {
            // Local task class that reads the fragment's fields from its callbacks, which is why
            // the lint warning is suppressed.
            @SuppressLint("StaticFieldLeak") class ShortListTask extends AsyncTask<String, Void, String> {
                @Override
                public void onPreExecute() {
                }
                
                @Override
                public String doInBackground(String... strings) {
                    try {
                        String url = AppHelper.getShortMovieList(requireActivity());
                        
                        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                        connection.setRequestMethod("POST");
                        connection.setDoOutput(true);
                        connection.setDoInput(true);
                        // Both timeouts are 5 seconds, the same as the retry timer interval.
                        connection.setReadTimeout(5000);
                        connection.setConnectTimeout(5000);
                        
                        OutputStream OS = connection.getOutputStream();
                        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(OS, StandardCharsets.UTF_8));
                        
                        // The values are two Base64-decoded strings from EncryptedLib, three
                        // hashes and a MAC value from getHashKey. The two decoded values use the
                        // one-argument URLEncoder.encode, which encodes with the platform default
                        // charset.
                        String urlParameters = URLEncoder.encode(getString(R.string.project_name), "UTF-8") + "=" + URLEncoder.encode(new String(Base64.decode(EncryptedLib.moveNameUrl(), Base64.DEFAULT), StandardCharsets.UTF_8)) + "&" +
                                URLEncoder.encode(getString(R.string.md5), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getMD5Key(requireActivity()), "UTF-8") + "&" +
                                URLEncoder.encode(getString(R.string.sh1), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getSH1Key(requireActivity()), "UTF-8") + "&" +
                                URLEncoder.encode(getString(R.string.sh256), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getSH256Key(requireActivity()), "UTF-8") + "&" +
                                URLEncoder.encode(getString(R.string.baseUrl), "UTF-8") + "=" + URLEncoder.encode(new String(Base64.decode(EncryptedLib.baseUrlFromJNI(), Base64.DEFAULT), StandardCharsets.UTF_8)) + "&" +
                                URLEncoder.encode(getString(R.string.macKey), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getMacAddress(requireActivity()), "UTF-8");
                        writer.write(urlParameters);
                        
                        writer.flush();
                        // The request body is closed before getInputStream, which sends the
                        // request and waits for the response.
                        writer.close();
                        OS.close();
                        
                        InputStream IS = connection.getInputStream();
                        // readLine drops line breaks, so a reply spread over several lines is
                        // joined into one string before parsing.
                        BufferedReader reader = new BufferedReader(new InputStreamReader(IS, StandardCharsets.ISO_8859_1));
                        
                        StringBuilder sb = new StringBuilder();
                        String line;
                        while ((line = reader.readLine()) != null) {
                            sb.append(line);
                        }
                        reader.close();
                        IS.close();
                        connection.disconnect();
                        return sb.toString();
                    } catch (IOException | RuntimeException e) {
                        e.printStackTrace();
                        return null;
                    }
                }
                
                @Override
                public void onPostExecute(String s) {
                    // The timer is cancelled once any reply arrives; a null (failed) request leaves
                    // automatic retries running.
                    if (s != null) {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        try {
                            JsonParser jsonParser = new JsonParser();
                            if (!jsonParser.parse(s).isJsonObject()) {
                                return;
                            }
                            // getAsJsonArray gives null when the key is absent, so the size call
                            // below throws and the outer catch logs it after offset and
                            // messagesList have been reset.
                            JsonArray jsonArray = jsonParser.parse(s).getAsJsonObject().getAsJsonArray("ShortMovieList");
                            offset = 0;
                            messagesList = new ArrayList<>();
                            List<DataList> list = new ArrayList<>();
                            // An entry missing any of the read fields throws inside the inner try
                            // and is skipped without counting toward offset.
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JsonElement jsonElement = jsonArray.get(i);
                                try {
                                    // When the flag is "true", an ad placeholder goes before every
                                    // 4th entry (i = 4, 8, ...). offset counts entries and
                                    // placeholders, so 10 entries give offset 12, and the drawn
                                    // indices cover every item of messagesList.
                                    if (TrueOrFalseData.getWhichNativeAdShowMintegralOrQuerkaLite(requireActivity()).equalsIgnoreCase("true")) {
                                        // A placeholder is added and counted before its entry, so
                                        // it stays even when that entry then fails to parse.
                                        if (i != 0) {
                                            if (i % 4 == 0) {
                                                list.add(new DataList("false"));
                                                offset = offset + 1;
                                            }
                                        }
                                    }
                                    list.add(new DataList(jsonElement.getAsJsonObject().get("Industry").getAsString(), jsonElement.getAsJsonObject().get("activity").getAsString(), jsonElement.getAsJsonObject().get("ImageUrlHorizontal").getAsString(), "false", jsonElement.getAsJsonObject().get("movieName").getAsString(), "false", "false", jsonElement.getAsJsonObject().get("htmlFile").getAsString(), jsonElement.getAsJsonObject().get("driveImageUrlHorizontal").getAsString(), "false"));
                                    offset = offset + 1;
                                } catch (RuntimeException e) {
                                    e.printStackTrace();
                                }
                            }
                            messagesList.addAll(list);
                            
                            try {
                                int loopAccessor;
                                // Caps the draw count at 30, the size of oldNumberSave and of one
                                // page. With offset 0 no draws run and an empty first page is
                                // built.
                                if (offset > 30) {
                                    loopAccessor = 30;
                                } else {
                                    loopAccessor = offset;
                                }
                                // A fresh record per reply, so indices used for an older list
                                // never block draws for the new one.
                                duplicate = new int[500];
                                randomOffset = 0;
                                for (int i = 0; i < loopAccessor; i++) {
                                    int xyz = getRandomNumber();
                                    if (xyz != -1) {
                                        try {
                                            oldNumberSave[i] = xyz;
                                        } catch (ArrayIndexOutOfBoundsException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        // Repeats the slot until a new index is drawn; this ends
                                        // because there are never more slots than distinct
                                        // indices.
                                        i--;
                                    }
                                }
                                // Builds and shows the first page from the indices just drawn.
                                moreData(0, 30, 1);
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            }
                            
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // THREAD_POOL_EXECUTOR runs tasks in parallel, so a timer retry can start while an
            // earlier request is still waiting.
            new ShortListTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * actionNumber 1 rebuilds finalList from oldNumberSave and attaches a new adapter; any other
     * value appends the next batch of unused indices. Any runtime failure is logged and
     * messagesList is emptied.
     */
    private void moreData(int offset, int limit, int actionNumber) {
        // Cleared before the work, and the call is synchronous, so a scroll event arriving after
        // it can start another load.
        loadMore = false;
        try {
            if (actionNumber == 1) {
                // Reads the entries drawn for the first page: 30, or all of them when fewer.
                finalList.clear();
                for (int i = 0; i < 30 && i < ShortMoviesActivity.offset; i++) {
                    finalList.add(messagesList.get(oldNumberSave[i]));
                }
            } else {
                // Taken before getSerialWiseNumber advances randomOffset, so the difference is the
                // number of indices this call added.
                int firstSlot = randomOffset;
                int[] serialWiseNumber=getSerialWiseNumber();
                for (int i = 0; i < 30; i++) {
                    // Only the slots filled by this call are read.
                    if(i < randomOffset - firstSlot){
                        finalList.add(messagesList.get(serialWiseNumber[i]));
                    }
                }
            }
            
            // Example: with offset 45, the first scroll load runs at boundary 30 and notifies; the
            // next runs at 60, adds nothing, and does not notify.
            if (lastVisibleItemCount < ShortMoviesActivity.offset) {
                if (actionNumber == 0) {
                    try {
                        adapter.notifyDataSetChanged();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
                
            }
            
            if (actionNumber == 0) {
                lastVisibleItemCount = lastVisibleItemCount + 30;
            } else {
                // The first page sets the boundary to its limit, 30, for the following scroll
                // loads.
                lastVisibleItemCount = limit;
                
                try {
                    adapter = new ShortMovieAdapter(requireActivity(), finalList, 21);
                    list.setAdapter(adapter);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                // The content becomes visible and the refresh spinner stops only once a first page
                // has been built.
                rootLayout.setVisibility(View.VISIBLE);
                refreshPage.setRefreshing(false);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            messagesList = new ArrayList<>();
        }
    }
    
    /**
     * Shows the ad card with the nativeQureka and relativeLayout views and hides
     * nativeAdRootLayout and the media view. It then either calls HomeMintegralNativeAdShow with
     * those views or shows the QurekaLite ad in nativeQureka, depending on getNativeAdShowOrNot.
     * When the first path throws, AdsInit is called instead.
     */
    private void nativeAdLayout() {
        adverstimentLayout.setVisibility(View.VISIBLE);
        nativeAdRootLayout.setVisibility(View.GONE);
        
        nativeQureka.setVisibility(View.VISIBLE);
        relativeLayout.setVisibility(View.VISIBLE);
        mediaView.setVisibility(View.GONE);
        
        if (TrueOrFalseData.getNativeAdShowOrNot(requireActivity()).equalsIgnoreCase("true")) {
            try {
                PublicMethod.HomeMintegralNativeAdShow(requireActivity(), relativeLayout, nativeQureka, nativeAdRootLayout);
            } catch (RuntimeException e) {
                e.printStackTrace();
                PublicMethod.AdsInit(requireActivity());
            }
        } else {
            new PublicMethod().showQurekaLiteADShow(requireActivity(), nativeQureka);
        }
    }
    
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        View v = inflater.inflate(R.layout.fragment_short_movies, container, false);
        
        list = v.findViewById(R.id.listNews);
        list.setNestedScrollingEnabled(false);
        try {
            layoutManager = new LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false);
            list.setLayoutManager(layoutManager);
            list.setHasFixedSize(true);
            list.setNestedScrollingEnabled(true);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // Reads layoutManager after the try, so it relies on the assignment inside it having run.
        layoutManager.setAutoMeasureEnabled(false);
        
        mediaView = v.findViewById(R.id.native_ad_media);
        nativeAdRootLayout = v.findViewById(R.id.nativeAdLayout);
        relativeLayout = v.findViewById(R.id.adverstimentLayout);
        nativeQureka = v.findViewById(R.id.nativeQureka);
        adverstimentLayout = v.findViewById(R.id.card_view);
        
        refreshPage = v.findViewById(R.id.refreshPage);
        // The spinner stays on until moreData builds the first page.
        refreshPage.setRefreshing(true);
        refreshPage.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets the page boundary so later scroll loads count from the new first page.
                lastVisibleItemCount = 30;
                getShortListFromDatabase();
            }
        });
        
        rootLayout = v.findViewById(R.id.rootLayout);
        
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                int totalItemCount = layoutManager.getItemCount();
                int lastItem = layoutManager.findLastVisibleItemPosition();
                // Example: with 30 items and the last visible at position 25, 30 <= 30, so a load
                // starts.
                boolean endHasBeenReached = (totalItemCount <= (lastItem + 5));
                if (!loadMore && endHasBeenReached) {
                    loadMore = true;
                    moreData(lastVisibleItemCount, lastVisibleItemCount + 30, 0);
                }
                
                // Scrolling up hides the button and scrolling down shows it; it is looked up
                // below, before any scroll event can arrive.
                if (dy < 0) {
                    scrollUpImage.setVisibility(View.GONE);
                } else if (dy > 0) {
                    scrollUpImage.setVisibility(View.VISIBLE);
                }
            }
            
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        
        scrollUpImage = v.findViewById(R.id.scrollUpImage);
        scrollUpImage.setVisibility(View.GONE);
        scrollUpImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollUpImage.setVisibility(View.GONE);
                list.smoothScrollToPosition(0);
                // The immediate jump follows the smooth scroll, so the list ends at the top either
                // way.
                list.scrollToPosition(0);
            }
        });
        
        try {
            // Failure here is logged and does not stop the fragment from loading.
            Firebase.setAndroidContext(requireActivity());
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        
        // Retries the list request every 5 seconds until a response arrives
        countDownTimer = new CountDownTimer(5000, 1000) {
            public void onTick(long millisUntilFinished) {
            }
            
            public void onFinish() {
                // Restarts before sending, so a new request goes out every 5 seconds until
                // onPostExecute cancels the timer.
                countDownTimer.start();
                getShortListFromDatabase();
            }
        };
        // One request goes out at once, and the timer adds retries while no reply has arrived.
        countDownTimer.start();
        getShortListFromDatabase();
    
        return v;
    }
    
    /**
     * Runs on every start and refreshes the ad views each time. duplicate is still null on the
     * first start of this instance, so finalList exists before the first reply reaches moreData;
     * once a reply has set duplicate, later starts keep the list and the used indices.
     */
    @Override
    public void onStart() {
        super.onStart();
        nativeAdLayout();
        if (duplicate == null) {
            finalList = new ArrayList<>();
            duplicate = new int[500];
            randomOffset = 0;
        }
    }
}
