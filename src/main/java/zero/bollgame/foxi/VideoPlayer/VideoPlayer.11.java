package zero.bollgame.foxi.VideoPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.exoplayer2.PlaybackPreparer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import zero.bollgame.foxi.Models.DataList;
import zero.bollgame.foxi.R;

/**
 * Screen that plays a video and offers audio and subtitle track choices. It uses one player and
 * one track selector shared with the inner adapter.
 */
public class VideoPlayer extends AppCompatActivity implements PlaybackPreparer {

    private DefaultTrackSelector trackSelector;

    private SimpleExoPlayer player;

    private List<DataList> productList;

    /**
     * 0 selects the audio list and any other value the subtitle list. The same convention is used
     * in the adapter.
     */
    private int catergoryFlag = 0;

    private List<String> audioList = new ArrayList<>();

    private List<String> subtitleList = new ArrayList<>();

    private String Industry;

    /**
     * -1 means the user has made no explicit audio choice. Otherwise it is the index of the chosen
     * row in audioList.
     */
    private int audioSelectPosition = -1;

    /**
     * Lists audio or subtitle tracks as radio rows. Labels come from the outer audioList or
     * subtitleList, and the player state sets which row is checked.
     */
    public class AudioSubtitleList extends RecyclerView.Adapter<AudioSubtitleList.RecyclerViewHolder> {

        /**
         * This shadows the outer productList. In the bind it is used only to skip null entries,
         * not for the labels.
         */
        public final List<String> productList;

        public final int catergoryFlag;

        /**
         * Numbers the untitled tracks across all binds of this adapter.
         */
        public int count = 0;

        /**
         * Cleared after the first match so that only one audio row starts checked.
         */
        public boolean audioOneTimeCheckFlag = true;

        /**
         * Same role as the audio flag, for the subtitle list.
         */
        public boolean subtitleOneTimeCheckFlag = true;

        @NonNull
        @Override
        public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the view itself. The parent is
            // still passed so the layout params from the XML apply.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sub_audio_video,parent,false);
            // The holder gets the flag so it can tell audio rows from subtitle rows.
            return new RecyclerViewHolder(view,catergoryFlag);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {

            // position indexes audioList or subtitleList, but only this adapter's productList is
            // checked for null. Both lists must be at least as long as the item count for every
            // row to bind.
            if (productList.get(position) != null) {
                try {


                    if (catergoryFlag == 0) {
                        // requireNonNull throws when the player has no audio format yet. The catch
                        // below absorbs it, so the row's text and radio state are left unset for
                        // that bind.
                        String defaultLanguage = Objects.requireNonNull(player.getAudioFormat()).language;

                        // An empty audioList or an unknown current language leaves the row's text
                        // unset.
                        if (audioList.size() > 0 && defaultLanguage != null) {

                            String language;

                            // Both two- and three-letter codes map to the same name. For example,
                            // "hi" and "hin" both show "Hindi".
                            switch (audioList.get(position)) {
                                case "Disable":
                                    language = "Disable";
                                    break;
                                case "en":
                                case "eng":
                                    language = "English";
                                    break;
                                case "hi":
                                case "hin":
                                    language = "Hindi";
                                    break;
                                case "sp":
                                case "spa":
                                    language = "Spanish";
                                    break;
                                case "be":
                                case "ben":
                                    language = "Bengali";
                                    break;
                                case "sw":
                                case "swe":
                                    language = "Swedish";
                                    break;
                                case "th":
                                case "tha":
                                    language = "Thai";
                                    break;
                                case "vi":
                                case "vie":
                                    language = "Vietnamese";
                                    break;
                                case "rum":
                                    language = "Romanian";
                                    break;
                                case "po":
                                case "por":
                                    language = "Portuguese";
                                    break;
                                case "am":
                                case "amh":
                                    language = "Amharic";
                                    break;
                                case "pol":
                                    language = "Polish";
                                    break;
                                case "hu":
                                case "hun":
                                    language = "Hungarian";
                                    break;
                                case "fi":
                                case "fin":
                                    language = "Finnish";
                                    break;
                                case "gr":
                                case "gre":
                                    language = "Greek";
                                    break;
                                case "da":
                                case "dan":
                                    language = "Danish";
                                    break;
                                case "cz":
                                case "cze":
                                    language = "Czech";
                                    break;
                                case "tu":
                                case "tur":
                                    language = "Turkish";
                                    break;
                                case "du":
                                case "dut":
                                    language = "Dutch";
                                    break;
                                case "ch":
                                case "chi":
                                    language = "Chinese";
                                    break;
                                case "fr":
                                case "fre":
                                    language = "French";
                                    break;
                                case "ge":
                                case "ger":
                                    language = "German";
                                    break;
                                case "gu":
                                case "guj":
                                    language = "Gujarati";
                                    break;
                                case "in":
                                case "ind":
                                    language = "Indonesion";
                                    break;
                                case "ko":
                                case "kor":
                                    language = "Korean";
                                    break;
                                case "ma":
                                case "mal":
                                case "ml":
                                    language = "Malayalam";
                                    break;
                                case "mn":
                                case "mni":
                                    language = "Manipuri";
                                    break;
                                case "jp":
                                case "jpn":
                                    language = "Japanese";
                                    break;
                                case "mar":
                                    language = "Marathi";
                                    break;
                                case "te":
                                case "tel":
                                    language = "Telugu";
                                    break;
                                case "ta":
                                case "tam":
                                    language = "Tamil";
                                    break;
                                case "ka":
                                case "kan":
                                    language = "Kannada";
                                    break;
                                case "ne":
                                case "nep":
                                    language = "Nepali";
                                    break;
                                case "ru":
                                case "rus":
                                    language = "Russian";
                                    break;
                                case "ur":
                                case "urd":
                                    language = "Urdu";
                                    break;
                                case "ar":
                                case "ara":
                                    language = "Arabic";
                                    break;
                                case "un":
                                case "und":
                                    // count is an adapter field that only goes up here. Each bind
                                    // of an unmatched code takes the next number, so a row that is
                                    // bound again gets a new number.
                                    count++;
                                    language = "Untitle " + count;
                                    break;
                                default:
                                    count++;
                                    // Unlike the "und" case above, there is no space in this
                                    // label. If two rows fall through, one "und" and then one
                                    // unknown code, they become "Untitle 1" and "Untitle2".
                                    language = "Untitle" + count;
                                    break;
                            }

                            // With a single audio track, the Industry label replaces the one
                            // mapped from the code. Any other Industry value keeps the mapped
                            // label. Industry must be non-null here, or the bind ends in the
                            // catch.
                            if (audioList.size() == 1) {
                                if (Industry.equalsIgnoreCase("Bollywood"))
                                    language = "Hindi";
                                else if (Industry.equalsIgnoreCase("HollywoodEnglish"))
                                    language = "English";
                                else if (Industry.equalsIgnoreCase("Hollywood"))
                                    language = "Hindi";
                                else if (Industry.equalsIgnoreCase("South"))
                                    language = "South";
                                else if (Industry.equalsIgnoreCase("Punjabi"))
                                    language = "Punjabi";
                            }

                            // A volume of zero is taken to mean audio is switched off.
                            if (player.getVolume() > 0) {
                                // -1 means no row has been chosen, so the row matching the
                                // player's current audio language is checked.
                                if (audioSelectPosition == -1) {
                                    // The comparison is case-sensitive, unlike the subtitle
                                    // branch. The flag lets only the first matching row be
                                    // checked, even if several tracks share the code. Once
                                    // cleared, that row is unchecked when bound again unless
                                    // audioSelectPosition is set.
                                    if (audioOneTimeCheckFlag && audioList.get(position).equals(defaultLanguage)) {
                                        audioOneTimeCheckFlag = false;
                                        holder.radioButton.setChecked(true);
                                    } else {
                                        holder.radioButton.setChecked(false);
                                    }
                                } else {
                                    if (audioSelectPosition == position) {
                                        holder.radioButton.setChecked(true);
                                    }
                                    else {
                                        holder.radioButton.setChecked(false);
                                    }
                                }
                            } else {
                                // When muted, the last row is checked, so the off option is
                                // expected at the end of audioList.
                                if (audioList.size() - 1 == position) {
                                    holder.radioButton.setChecked(true);
                                } else {
                                    holder.radioButton.setChecked(false);
                                }
                            }

                            // The label is set after the checked state, whichever branch ran
                            // above.
                            holder.radioButton.setText(language);

                        }
                    } else {
                        if (subtitleList.size() > 0) {

                            // This is the language set on the track selector, not the track
                            // currently rendered. When it is null, no label or check state is set
                            // for the row.
                            String defaultLanguage = trackSelector.getParameters().preferredTextLanguage;

                            String language;

                            if (defaultLanguage != null) {

                                // This table maps the same codes as the audio one, except "ml".
                                // "ml" falls to the default here and is labelled as untitled.
                                switch (subtitleList.get(position)) {
                                    case "Disable":
                                        language = "Disable";
                                        break;
                                    case "hin":
                                    case "hi":
                                        language = "Hindi";
                                        break;
                                    case "eng":
                                    case "en":
                                        language = "English";
                                        break;
                                    case "spa":
                                    case "sp":
                                        language = "Spanish";
                                        break;
                                    case "ben":
                                    case "be":
                                        language = "Bengali";
                                        break;
                                    case "swe":
                                    case "sw":
                                        language = "Swedish";
                                        break;
                                    case "tha":
                                    case "th":
                                        language = "Thai";
                                        break;
                                    case "vie":
                                    case "vi":
                                        language = "Vietnamese";
                                        break;
                                    case "rum":
                                        language = "Romanian";
                                        break;
                                    case "por":
                                    case "po":
                                        language = "Portuguese";
                                        break;
                                    case "amh":
                                    case "am":
                                        language = "Amharic";
                                        break;
                                    case "pol":
                                        language = "Polish";
                                        break;
                                    case "hun":
                                    case "hu":
                                        language = "Hungarian";
                                        break;
                                    case "fin":
                                    case "fi":
                                        language = "Finnish";
                                        break;
                                    case "gre":
                                    case "gr":
                                        language = "Greek";
                                        break;
                                    case "dan":
                                    case "da":
                                        language = "Danish";
                                        break;
                                    case "cze":
                                    case "cz":
                                        language = "Czech";
                                        break;
                                    case "tur":
                                    case "tu":
                                        language = "Turkish";
                                        break;
                                    case "dut":
                                    case "du":
                                        language = "Dutch";
                                        break;
                                    case "chi":
                                    case "ch":
                                        language = "Chinese";
                                        break;
                                    case "fre":
                                    case "fr":
                                        language = "French";
                                        break;
                                    case "ger":
                                    case "ge":
                                        language = "German";
                                        break;
                                    case "guj":
                                    case "gu":
                                        language = "Gujarati";
                                        break;
                                    case "ind":
                                    case "in":
                                        language = "Indonesion";
                                        break;
                                    case "kor":
                                    case "ko":
                                        language = "Korean";
                                        break;
                                    case "mal":
                                    case "ma":
                                        language = "Malayalam";
                                        break;
                                    case "mni":
                                    case "mn":
                                        language = "Manipuri";
                                        break;
                                    case "jp":
                                    case "jpn":
                                        language = "Japanese";
                                        break;
                                    case "mar":
                                        language = "Marathi";
                                        break;
                                    case "tel":
                                    case "te":
                                        language = "Telugu";
                                        break;
                                    case "tam":
                                    case "ta":
                                        language = "Tamil";
                                        break;
                                    case "kan":
                                    case "ka":
                                        language = "Kannada";
                                        break;
                                    case "nep":
                                    case "ne":
                                        language = "Nepali";
                                        break;
                                    case "rus":
                                    case "ru":
                                        language = "Russian";
                                        break;
                                    case "urd":
                                    case "ur":
                                        language = "Urdu";
                                        break;
                                    case "ara":
                                    case "ar":
                                        language = "Arabic";
                                        break;
                                    case "und":
                                    case "un":
                                        count++;
                                        language = "Untitle " + count;
                                        break;
                                    default:
                                        count++;
                                        language = "Untitle" + count;
                                        break;

                                }

                                // Renderer index 2 is the text renderer
                                if (!trackSelector.getRendererDisabled(2)) {
                                    // The match ignores case, so "ENG" and "eng" both check the
                                    // row. As with audio, only the first matching bind is checked.
                                    if (subtitleOneTimeCheckFlag && subtitleList.get(position).equalsIgnoreCase(defaultLanguage)) {
                                        subtitleOneTimeCheckFlag = false;
                                        holder.radioButton.setChecked(true);
                                    }
                                    else {
                                        holder.radioButton.setChecked(false);
                                    }
                                } else {
                                    // With the text renderer disabled, the last row is checked, so
                                    // the "Disable" entry is expected to be last in subtitleList.
                                    if (subtitleList.size() - 1 == position) {
                                        holder.radioButton.setChecked(true);
                                    }
                                    else {
                                        holder.radioButton.setChecked(false);
                                    }
                                }

                                // Set only when a preferred text language exists. Otherwise the
                                // row keeps the text of the view it was recycled from.
                                holder.radioButton.setText(language);
                            }
                        }
                    }

                } catch (RuntimeException e) {
                    // Any RuntimeException skips the rest of the bind. That includes a null audio
                    // format, a null Industry, or a position past the end of audioList or
                    // subtitleList. A recycled holder then keeps the label and checked state of
                    // the row it last showed.
                    e.printStackTrace();
                }
            }
        }
    }

}
