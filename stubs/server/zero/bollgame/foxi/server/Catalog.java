package zero.bollgame.foxi.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;

/**
 * The titles of the stand-in server (StandInServer), built from catalog.json, and the answers to the
 * app's list requests, computed from those titles and the request's form fields.
 *
 * Row layout, as the app reads it (Models.DataList; "FALSE" marks an absent value):
 * movies carry their language in directOne ("Dual Audio" for Dual) and rating, their genre in
 * catergory; web-series rows carry "webSeries" in Industry and catergory, their genres in directOne,
 * their language in rating, the series name in keyName and the season ("S1") in pathName, and latest
 * holds an episode number ("FALSE" on the season rows of an episode list); movie parts share keyName
 * and number pathName. Link records (Models.SourceList) add videoUrl, videoUrlSecond,
 * videoUrlFirst720p, downloadUrlOne and downloadUrlSecond to the row.
 */
final class Catalog {

    static final int PAGE = 30;

    /** The endpoint names of the config's AppHelper object; each is served at url() + name. */
    static final List<String> ENDPOINTS = Arrays.asList("AllMovieAllData", "AllMovieData", "LatestDataNew",
            "LatestData", "JustAddedDataNew", "JustAddedData", "MovieTopPoster", "MovieViewCount",
            "NotificationMovie", "SearchList", "SearchWordList", "ShortMovieData", "SliderPoster",
            "WebSeriesEpisodeList", "WebSeriesDataNew", "WebSeriesData", "WebSeriesTopPosterList",
            "QurekaLiteImages", "firebaseNotification", "ErrorVideoSave", "GetMovieParts");

    static final String FOLDER_PATH = "LinkLoaderFolder/";

    /** One row of the catalog: a movie, a short film, a web-series season or an episode. */
    static final class Title {
        String kind;
        String name;
        String htmlFile;
        String industry;
        String language;
        List<String> genres;
        boolean isNew;
        String partKey;
        int partNumber;
        int baseViews;
        JsonObject row;
        JsonObject links;
        final List<Title> episodes = new ArrayList<>();
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final String base;
    private final JsonObject config;
    private final ToIntFunction<String> plays;
    private final List<Title> movies = new ArrayList<>();
    private final List<Title> seasons = new ArrayList<>();
    private final List<Title> mixed = new ArrayList<>();
    private final List<Title> shorts = new ArrayList<>();
    private final Map<String, List<Title>> seriesSeasons = new LinkedHashMap<>();
    private final Map<String, Title> byHtmlFile = new HashMap<>();
    private final Set<String> linkFolders = new LinkedHashSet<>();
    private final Set<String> chunkedFolders = new LinkedHashSet<>();
    private final Map<String, List<String>> mirrorFolders = new HashMap<>();
    private int mirrorTurn;
    private int nextId = 1;

    /**
     * @param base  the server's url(), with the trailing slash
     * @param data  the parsed catalog.json
     * @param plays extra views of a title (by htmlFile) reported to MovieViewCount
     */
    Catalog(String base, JsonObject data, ToIntFunction<String> plays) {
        this.base = base;
        this.config = data.getAsJsonObject("config");
        this.plays = plays;
        for (JsonElement folder : config.getAsJsonArray("linkFolders")) {
            linkFolders.add(folder.getAsString());
        }
        for (JsonElement folder : config.getAsJsonArray("chunkedFolders")) {
            chunkedFolders.add(folder.getAsString());
        }
        for (Map.Entry<String, JsonElement> folder : config.getAsJsonObject("mirrorFolders").entrySet()) {
            List<String> mirrors = new ArrayList<>();
            for (JsonElement mirror : folder.getValue().getAsJsonArray()) {
                mirrors.add(mirror.getAsString());
            }
            mirrorFolders.put(folder.getKey(), mirrors);
        }
        for (JsonElement element : data.getAsJsonArray("titles")) {
            JsonObject t = element.getAsJsonObject();
            if (t.has("series")) {
                addSeries(t);
            } else if (t.has("short")) {
                addShort(t);
            } else {
                addMovie(t);
            }
        }
    }

    boolean knowsTitle(String htmlFile) {
        return byHtmlFile.containsKey(htmlFile);
    }

    /**
     * The answer of a link folder's script: the prefix of the folder's relative links, this
     * server's media/ for its own folders; a mirror folder hands out its mirrors in turn. Null for
     * an unknown folder.
     */
    synchronized String folderBase(String folder) {
        if (linkFolders.contains(folder)) {
            return base + "media/";
        }
        List<String> mirrors = mirrorFolders.get(folder);
        return mirrors == null ? null : mirrors.get(mirrorTurn++ % mirrors.size());
    }

    boolean isChunkedFolder(String folder) {
        return chunkedFolders.contains(folder);
    }

    // ---------------------------------------------------------------- answers

    /**
     * Changes one value of the config: the ad flag of that name (TrueOrFalseData) if there is one,
     * else the MixList value ({base} stands for the server's url()).
     */
    void setMix(String key, String value) {
        JsonObject flags = config.getAsJsonObject("adFlags");
        (flags.has(key) ? flags : config.getAsJsonObject("mix")).addProperty(key, value);
    }

    /** The config endpoint: MixList, AppHelper, (unused), AdIdList and TrueOrFalseData objects. */
    String config() {
        JsonObject mix = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : config.getAsJsonObject("mix").entrySet()) {
            mix.addProperty(entry.getKey(), entry.getValue().getAsString().replace("{base}", base));
        }
        JsonObject helper = new JsonObject();
        for (String endpoint : ENDPOINTS) {
            helper.addProperty(endpoint, base + endpoint);
        }
        helper.addProperty("LinkLoaderFolder", base + FOLDER_PATH);
        JsonArray all = new JsonArray();
        all.add(mix);
        all.add(helper);
        all.add(new JsonObject());
        all.add(config.getAsJsonObject("adIds"));
        all.add(config.getAsJsonObject("adFlags"));
        JsonObject out = new JsonObject();
        out.add("allMixDataList", all);
        return GSON.toJson(out);
    }

    /**
     * The answer of a list endpoint, or null for a name this server does not know. Paged lists
     * answer "finish" past their end where the app checks for it.
     */
    String answer(String endpoint, Map<String, String> f) {
        switch (endpoint) {
            case "AllMovieAllData":
                return json("AllMovieData", rows(movies));
            case "AllMovieData":
                return paged("MixDataAll", byName(f.get("catergory"), "movie"), f, true);
            case "LatestDataNew":
                return paged("LatestListData", movies, f, true);
            case "LatestData":
                return latestData(f);
            case "JustAddedDataNew":
                return paged("JustAddedList", mixed, f, true);
            case "JustAddedData":
                return json("RemmendedList", rows(recommended(f.get("type"), f.get("category"))));
            case "MovieTopPoster":
                return json("TopMixDataList", rows(topPosters()));
            case "NotificationMovie":
                return json("NotificationMovieList", lookup(f.get("htmlFile")));
            case "firebaseNotification":
                return json("NotificationMovieList", lookup(f.get("key")));
            case "SearchList":
                return paged("SearchDataList", alphabetical(mixed), f, false);
            case "SearchWordList":
                return json("SearchWordList", rows(searchWords(f.get("search_message"))));
            case "ShortMovieData":
                return json("ShortMovieList", rows(shorts));
            case "SliderPoster":
                return json("SliderPosterList", rows(first(byViews(mixed), 1)));
            case "WebSeriesEpisodeList":
                return json("WebSeriesEpisodeList", rows(episodes(f.get("key"), f.get("season"))));
            case "WebSeriesDataNew":
                return paged("webSeriesDataList", seasons, f, true);
            case "WebSeriesData":
                return json("webSeriesDataList", rows(seasons));
            case "WebSeriesTopPosterList":
                return json("WebSeriesTopPosterList", rows(first(seasons, 8)));
            case "QurekaLiteImages":
                return json("QurekaLiteImagesList", promos());
            case "GetMovieParts":
                return json("GetMoviePartsList", rows(parts(f.get("htmlFile"), f.get("partName"))));
            default:
                return null;
        }
    }

    /** Category and language screens (flag 0, 2, 3) and the "more" lists (flag 1). */
    private String latestData(Map<String, String> f) {
        boolean series = "webseries".equalsIgnoreCase(f.get("type"));
        String flag = f.getOrDefault("flag", "");
        JsonObject out = new JsonObject();
        switch (flag) {
            case "0":
                List<Title> pool = series ? seasons : movies;
                out.add("MostViewList", rows(first(byViews(pool), 20)));
                out.add("AllCategoryList", rows(pool));
                return GSON.toJson(out);
            case "1":
                return paged("CatergoryFullList", byName(f.get("catergory"), f.get("type")), f, true);
            case "2":
                out.add("AllLanguageList", rows(movies));
                return GSON.toJson(out);
            case "3":
                out.add("AllLanguageList", rows(seasons));
                return GSON.toJson(out);
            default:
                out.addProperty("error", "unknown flag '" + flag + "'");
                return GSON.toJson(out);
        }
    }

    /**
     * The rows a "more" or filter list of the given name shows: genres, languages and industries
     * ("Hot" = Adult), the special lists (latest, popular, most viewed, new HD prints); web series
     * for type "webseries" or a name starting with "webSeries".
     */
    private List<Title> byName(String name, String type) {
        if (name == null) {
            return new ArrayList<>();
        }
        String n = name.trim().toLowerCase(Locale.ROOT);
        boolean series = "webseries".equalsIgnoreCase(type) || n.startsWith("webseries");
        if (n.startsWith("webseries")) {
            n = n.substring("webseries".length());
        }
        List<Title> pool = series ? seasons : movies;
        switch (n) {
            case "":
            case "latest":
            case "latestlist":
            case "mixlist":
            case "randomlist":
                return pool;
            case "popular":
            case "popularlist":
            case "mostview":
                return byViews(pool);
            case "newprintlist":
            case "latesthdprintlist":
            case "allhdprintlist":
            case "hdprintrecyclerview":
                return filter(pool, t -> t.isNew);
            case "hot":
                n = "adult";
                break;
            case "animation":
                n = "animated";
                break;
            default:
                break;
        }
        String wanted = n;
        return filter(pool, t -> t.industry.equalsIgnoreCase(wanted) || t.language.equalsIgnoreCase(wanted)
                || t.genres.contains(wanted));
    }

    /** Same-type titles sharing a genre with the category text, topped up with popular ones. */
    private List<Title> recommended(String type, String category) {
        List<Title> pool = "webseries".equalsIgnoreCase(type) ? seasons : movies;
        Set<String> wanted = new LinkedHashSet<>(Arrays.asList(
                (category == null ? "" : category).toLowerCase(Locale.ROOT).split("[,\\s]+")));
        List<Title> out = new ArrayList<>(filter(byViews(pool), t -> t.genres.stream().anyMatch(wanted::contains)));
        for (Title t : byViews(pool)) {
            if (out.size() >= 10) {
                break;
            }
            if (!out.contains(t)) {
                out.add(t);
            }
        }
        return first(out, 20);
    }

    private List<Title> topPosters() {
        List<Title> out = new ArrayList<>(filter(movies, t -> t.isNew));
        for (Title t : byViews(movies)) {
            if (!out.contains(t)) {
                out.add(t);
            }
        }
        return first(out, 10);
    }

    private List<Title> searchWords(String message) {
        String text = message == null ? "" : message.trim().toLowerCase(Locale.ROOT);
        if (text.isEmpty()) {
            return new ArrayList<>();
        }
        return first(filter(byViews(mixed), t -> t.name.toLowerCase(Locale.ROOT).contains(text)), 20);
    }

    /** The season rows of a series, then the episodes of the asked season (else its first). */
    private List<Title> episodes(String key, String season) {
        List<Title> out = new ArrayList<>();
        List<Title> list = key == null ? null : seriesSeasons.get(key.toLowerCase(Locale.ROOT));
        if (list == null) {
            return out;
        }
        Title chosen = list.get(0);
        for (Title s : list) {
            JsonObject header = s.row.deepCopy();
            header.addProperty("activity", "FALSE");
            header.addProperty("latest", "FALSE");
            Title headerTitle = new Title();
            headerTitle.row = header;
            out.add(headerTitle);
            if (s.row.get("pathName").getAsString().equalsIgnoreCase(season)) {
                chosen = s;
            }
        }
        out.addAll(chosen.episodes);
        return out;
    }

    private List<Title> parts(String htmlFile, String partName) {
        String key = partName;
        if (key == null || key.isEmpty() || key.equalsIgnoreCase("FALSE")) {
            Title title = htmlFile == null ? null : byHtmlFile.get(htmlFile);
            key = title == null ? null : title.partKey;
        }
        if (key == null) {
            return new ArrayList<>();
        }
        String wanted = key;
        List<Title> out = filter(movies, t -> wanted.equalsIgnoreCase(t.partKey));
        out.sort(Comparator.comparingInt(t -> t.partNumber));
        return out;
    }

    /** The title whose htmlFile is given, with its links; empty for an unknown one. */
    private JsonArray lookup(String htmlFile) {
        JsonArray out = new JsonArray();
        Title t = htmlFile == null ? null : byHtmlFile.get(htmlFile);
        if (t != null) {
            JsonObject full = t.row.deepCopy();
            for (Map.Entry<String, JsonElement> link : t.links.entrySet()) {
                full.add(link.getKey(), link.getValue());
            }
            out.add(full);
        }
        return out;
    }

    private JsonArray promos() {
        JsonArray out = new JsonArray();
        for (JsonElement element : config.getAsJsonArray("promos")) {
            JsonObject promo = element.getAsJsonObject();
            String name = promo.get("name").getAsString();
            JsonObject row = new JsonObject();
            row.addProperty("banner", image("promo/" + name + "-banner"));
            row.addProperty("bigbanner", image("promo/" + name + "-bigbanner"));
            row.addProperty("icons", image("promo/" + name + "-icons"));
            row.addProperty("native", promo.get("native").getAsBoolean() ? image("promo/" + name + "-native") : "FALSE");
            row.addProperty("interstitial", image("promo/" + name + "-interstitial"));
            row.addProperty("url", base + "promo/" + name);
            out.add(row);
        }
        return out;
    }

    // ---------------------------------------------------------------- building

    private void addMovie(JsonObject t) {
        Title m = new Title();
        m.kind = "movie";
        m.name = t.get("t").getAsString();
        m.htmlFile = uniqueSlug(m.name);
        m.industry = t.get("i").getAsString();
        m.language = t.get("l").getAsString();
        m.genres = genres(t.get("g").getAsString());
        m.isNew = t.has("new") && t.get("new").getAsBoolean();
        m.baseViews = t.get("v").getAsInt();
        String play = text(t, "play", "exo");
        boolean trailer = !t.has("trailer") || t.get("trailer").getAsBoolean();
        String keyName = "FALSE";
        String pathName = "FALSE";
        if (t.has("part")) {
            JsonArray part = t.getAsJsonArray("part");
            m.partKey = part.get(0).getAsString();
            m.partNumber = part.get(1).getAsInt();
            keyName = m.partKey;
            pathName = String.valueOf(m.partNumber);
        }
        m.row = row(m, playerCode(play), languageLabel(m.language), trailer ? media(m.htmlFile + "-trailer") : "FALSE",
                t.get("r").getAsString(), m.language, t.get("g").getAsString(), m.industry, m.isNew ? "yes" : "no",
                "movie", keyName, pathName);
        m.links = links(m.htmlFile, play, t.has("q720") && t.get("q720").getAsBoolean(), text(t, "vf", "store2"), text(t, "dl", "store1"),
                m.language.equals("Dual"));
        movies.add(m);
        mixed.add(m);
        byHtmlFile.put(m.htmlFile, m);
    }

    private void addShort(JsonObject t) {
        Title s = new Title();
        s.kind = "short";
        s.name = t.get("short").getAsString();
        s.htmlFile = uniqueSlug(s.name);
        s.industry = "ShortMovie";
        s.language = t.get("l").getAsString();
        s.genres = new ArrayList<>();
        s.baseViews = t.get("v").getAsInt();
        String play = text(t, "play", "exo");
        s.row = row(s, playerCode(play), languageLabel(s.language), "FALSE", t.get("r").getAsString(), s.language,
                "short movie", s.industry, "no", "shortMovie", "FALSE", "FALSE");
        s.links = links(s.htmlFile, play, false, "store2", "store1", false);
        shorts.add(s);
        byHtmlFile.put(s.htmlFile, s);
    }

    /** One list row per season (newest season first), plus the episodes of each season. */
    private void addSeries(JsonObject t) {
        String name = t.get("series").getAsString();
        String slug = uniqueSlug(name);
        String genres = t.get("g").getAsString();
        String language = t.get("l").getAsString();
        String imdb = t.get("r").getAsString();
        String play = text(t, "play", "exo");
        JsonArray counts = t.getAsJsonArray("s");
        List<Title> list = new ArrayList<>();
        for (int n = 1; n <= counts.size(); n++) {
            int episodeCount = counts.get(n - 1).getAsInt();
            String pathName = "S" + n;
            Title season = new Title();
            season.kind = "season";
            season.name = name + " Season " + n;
            season.htmlFile = slug + "-s" + n;
            season.industry = "webSeries";
            season.language = language;
            season.genres = genres(genres);
            season.baseViews = t.get("v").getAsInt() - (counts.size() - n) * 100;
            String trailer = media(season.htmlFile + "-trailer");
            for (int e = 1; e <= episodeCount; e++) {
                Title episode = new Title();
                episode.kind = "episode";
                episode.name = name + " S" + n + " Episode " + e;
                episode.htmlFile = season.htmlFile + "-e" + e;
                episode.industry = "webSeries";
                episode.language = language;
                episode.genres = season.genres;
                episode.row = row(episode, playerCode(play), genres, trailer, imdb, language, genres, "webSeries",
                        String.valueOf(e), "webSeries", name, pathName);
                episode.links = links(episode.htmlFile, play, false, "store2", "store1", language.equals("Dual"));
                season.episodes.add(episode);
                byHtmlFile.put(episode.htmlFile, episode);
            }
            season.row = row(season, playerCode(play), genres, trailer, imdb, language, "webSeries", "webSeries",
                    String.valueOf(episodeCount), "webSeries", name, pathName);
            season.links = season.episodes.get(episodeCount - 1).links;
            list.add(season);
            byHtmlFile.put(season.htmlFile, season);
        }
        seriesSeasons.put(name.toLowerCase(Locale.ROOT), list);
        for (int i = list.size() - 1; i >= 0; i--) {
            seasons.add(list.get(i));
            mixed.add(list.get(i));
        }
    }

    private JsonObject row(Title t, String activity, String directOne, String directSecond, String imdb,
                           String rating, String catergory, String industry, String latest,
                           String latestCatergory, String keyName, String pathName) {
        JsonObject row = new JsonObject();
        row.addProperty("id", String.valueOf(nextId++));
        row.addProperty("activity", activity);
        row.addProperty("ImageUrlHorizontal", image(t.htmlFile + "-h"));
        row.addProperty("ImageUrlVertical", image(t.htmlFile + "-v"));
        row.addProperty("movieName", t.name);
        row.addProperty("htmlFile", t.htmlFile);
        row.addProperty("directOne", directOne);
        row.addProperty("directSecond", directSecond);
        row.addProperty("imbd", imdb);
        row.addProperty("rating", rating);
        row.addProperty("catergory", catergory);
        row.addProperty("Industry", industry);
        row.addProperty("latest", latest);
        row.addProperty("latestCatergory", latestCatergory);
        row.addProperty("keyName", keyName);
        row.addProperty("pathName", pathName);
        row.addProperty("driveImageUrlHorizontal", image("drive/" + t.htmlFile + "-h"));
        row.addProperty("driveImageUrlVertical", image("drive/" + t.htmlFile + "-v"));
        return row;
    }

    /**
     * The link fields of a title. The player plays videoUrl, or when that is "FALSE" resolves the
     * relative videoUrlSecond (in videoFolder) through LinkLoaderFolder; YouTube titles carry a
     * video id there. A title with a 720p link has a full videoUrlSecond (the quality menu plays
     * it as "High quality"). Dual-audio titles are Matroska files with two sound tracks.
     * downloadUrlOne opens in a browser; downloadUrlSecond is always relative (the app resolves it
     * through LinkLoaderFolder before its own download queue).
     */
    private JsonObject links(String htmlFile, String play, boolean has720, String videoFolder, String downloadFolder,
                             boolean dual) {
        String ext = dual ? ".mkv" : ".wav";
        String videoUrl;
        String videoUrlSecond;
        String video720 = "FALSE";
        String downloadOne = media(htmlFile + "-full");
        String downloadSecond = downloadFolder + "/" + htmlFile + "-full.wav";
        switch (play) {
            case "yt":
                videoUrl = "FALSE";
                videoUrlSecond = youtubeId(htmlFile);
                downloadOne = "FALSE";
                downloadSecond = "FALSE";
                break;
            case "drive":
                videoUrl = media(htmlFile, ext);
                videoUrlSecond = "FALSE";
                break;
            case "rel":
                videoUrl = "FALSE";
                videoUrlSecond = videoFolder + "/" + htmlFile + ext;
                if (has720) {
                    video720 = videoFolder + "/" + htmlFile + "-720" + ext;
                }
                break;
            default:
                videoUrl = media(htmlFile, ext);
                videoUrlSecond = videoFolder + "/" + htmlFile + ext;
                if (has720) {
                    videoUrlSecond = media(htmlFile, ext);
                    video720 = media(htmlFile + "-720", ext);
                }
                break;
        }
        JsonObject links = new JsonObject();
        links.addProperty("videoUrl", videoUrl);
        links.addProperty("videoUrlSecond", videoUrlSecond);
        links.addProperty("videoUrlFirst720p", video720);
        links.addProperty("downloadUrlOne", downloadOne);
        links.addProperty("downloadUrlSecond", downloadSecond);
        return links;
    }

    // ---------------------------------------------------------------- helpers

    private String paged(String name, List<Title> list, Map<String, String> f, boolean finishPastEnd) {
        int start;
        try {
            start = Integer.parseInt(f.getOrDefault("start", String.valueOf(PAGE)).trim());
        } catch (NumberFormatException e) {
            start = PAGE;
        }
        // The app sends the end of the page it wants: 30 for the first page, then 60, 90, ...
        int from = Math.max(0, start - PAGE);
        if (from >= list.size() && from > 0 && finishPastEnd) {
            return "finish";
        }
        int to = Math.min(list.size(), from + PAGE);
        return json(name, rows(list.subList(Math.min(from, to), to)));
    }

    private static String json(String name, JsonArray rows) {
        JsonObject out = new JsonObject();
        out.add(name, rows);
        return GSON.toJson(out);
    }

    private static JsonArray rows(List<Title> list) {
        JsonArray out = new JsonArray();
        for (Title t : list) {
            out.add(t.row);
        }
        return out;
    }

    private int views(Title t) {
        int views = t.baseViews + plays.applyAsInt(t.htmlFile);
        for (Title episode : t.episodes) {
            views += plays.applyAsInt(episode.htmlFile);
        }
        return views;
    }

    private List<Title> byViews(List<Title> list) {
        List<Title> out = new ArrayList<>(list);
        out.sort(Comparator.comparingInt(this::views).reversed());
        return out;
    }

    private static List<Title> alphabetical(List<Title> list) {
        List<Title> out = new ArrayList<>(list);
        out.sort(Comparator.comparing(t -> t.name.toLowerCase(Locale.ROOT)));
        return out;
    }

    private static List<Title> filter(List<Title> list, Predicate<Title> test) {
        List<Title> out = new ArrayList<>();
        for (Title t : list) {
            if (test.test(t)) {
                out.add(t);
            }
        }
        return out;
    }

    private static List<Title> first(List<Title> list, int count) {
        return new ArrayList<>(list.subList(0, Math.min(count, list.size())));
    }

    private static List<String> genres(String text) {
        List<String> out = new ArrayList<>();
        for (String genre : text.split(",")) {
            out.add(genre.trim().toLowerCase(Locale.ROOT));
        }
        return out;
    }

    private static String playerCode(String play) {
        switch (play) {
            case "yt":
                return "2";
            case "drive":
                return "3";
            default:
                return "1";
        }
    }

    private static String languageLabel(String language) {
        return language.equals("Dual") ? "Dual Audio" : language;
    }

    private static String text(JsonObject t, String key, String fallback) {
        return t.has(key) ? t.get(key).getAsString() : fallback;
    }

    private String uniqueSlug(String name) {
        String slug = name.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
        String candidate = slug;
        for (int i = 2; byHtmlFile.containsKey(candidate); i++) {
            candidate = slug + "-" + i;
        }
        return candidate;
    }

    private String media(String file) {
        return media(file, ".wav");
    }

    private String media(String file, String ext) {
        return base + "media/" + file + ext;
    }

    private String image(String file) {
        return base + "img/" + file + ".png";
    }

    /** An 11-character YouTube-style id derived from the title. */
    private static String youtubeId(String htmlFile) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(htmlFile.getBytes(StandardCharsets.UTF_8));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(digest).substring(0, 11);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
