/*
 * Builds the rows of a sectioned list of match predictions, grouped by slip name into sections
 * sorted by that name. The constructor groups and sorts once; getCount and getView then map each
 * flat position onto a section's header, one of its matches, or a footer of combined odds. While
 * ads are shown, one upsell row follows the first section, and an empty input yields a single
 * placeholder row. Match rows are unlocked by the ads-free preference or by the saved item list,
 * which is reread for each match row.
 */
package com.selravik;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selravik.data.Item;
import com.selravik.data.MatchPrediction;
import com.selravik.data.PreferenceManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class ListViewAdapter extends BaseAdapter {
    private Context myContext;
    List<MatchPrediction> matchPredictionsList= new ArrayList<MatchPrediction>();
    /**
     * Maps each slip name to its matches in input order; a list exists only once a match is added
     * to it, so none is empty.
     */
    HashMap<String, List<MatchPrediction>> grouped = new HashMap<String, List<MatchPrediction>>();
    Map<String, List<MatchPrediction>> sorted;
    List<MatchPrediction> first_match_row= new ArrayList<MatchPrediction>();

    /**
     * Slip names in the same ascending order as sorted's keys, so a section counter from iterating
     * sorted indexes the right name here.
     */
    Object[] sortedKeysArray;
    List<Item> clickedList;
    private PreferenceManager preferenceManager = PreferenceManager.getInstance();


    public ListViewAdapter(Context context, List<MatchPrediction> matchPredictions) {
        myContext = context;
        matchPredictionsList = matchPredictions;
        for (MatchPrediction matchp : matchPredictionsList) {
            String key = matchp.slipName;
            if(grouped.get(key)==null) {
                grouped.put(key, new ArrayList<MatchPrediction>());
            }
            grouped.get(key).add(matchp);
        }




        sorted = new TreeMap<String, List<MatchPrediction>>(grouped);
        Set<String> keys= sorted.keySet();
        sortedKeysArray= keys.toArray();

    }

    @Override
    public int getCount() {

        // Each section adds a header and a footer plus its matches. Example: sections of 2 and 1
        // matches with ads shown give 2*2+3+1 = 8 rows; with no predictions only the placeholder
        // counts, giving 1.
        int adcount = 0;
        int noData = 0;
        if (sortedKeysArray.length != 0) {
            if (!preferenceManager.isAdsFree()) {
                adcount = 1;
            }
        }
        else{
            noData = 1;
        }
        return grouped.size()*2+matchPredictionsList.size()+adcount+noData;
    }
    /**
     * Returns the position itself, not a prediction.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView;

        if (sortedKeysArray.length != 0) {
            String slipNameForFirst = (String) sortedKeysArray[0];//slipname for first
            first_match_row = grouped.get(slipNameForFirst);
            if (first_match_row.size() != 0) {
                // With ads shown, the upsell row takes position n+2, where n is the first
                // section's match count; later positions shift back by one so the section walk
                // below skips it.
                if (!preferenceManager.isAdsFree()) {
                    // the "buy full" row sits right after the first section
                    if (position == (first_match_row.size() + 1+1)) {
                        itemView = inflater.inflate(R.layout.buy_full, null);
                        itemView.setTag("buy_full");
                        return itemView;
                    } else if (position > (first_match_row.size() + 1+1))
                        position = position - 1;
                }
            }
            // each section is a header, its matches and a footer
            int section = 0;
            int row = 0;
            int count = 0;
            // Accumulates section sizes in sorted order until position falls inside one; section
            // then indexes sortedKeysArray and row is the offset within it.
            for (String key : sorted.keySet()) {
                List<MatchPrediction> match_row = grouped.get(key);
                count += 1 + match_row.size() + 1;
                if (position < count) {
                    // Example: a first section of 2 matches makes count 4; position 2 gives row
                    // 2+2-(4-2) = 2, its second match, while position 4 moves to the next section.
                    row = match_row.size() + 1 + 1 - (count - position);
                    break;
                }
                section++;
            }
            String slipNameForSection = (String) sortedKeysArray[section];
            if (row == 0) {

                itemView = inflater.inflate(R.layout.header, null);
                itemView.setTag("header");
                TextView textViewSlipName = itemView.findViewById(R.id.textViewSlipName);
                textViewSlipName.setText(slipNameForSection);
                return itemView;
            }
            List<MatchPrediction> match_row = grouped.get(slipNameForSection);
            // Row n+1 is the footer with the product of the section's odds, e.g. 1.50 and 2.00
            // give 3.00.
            if (row == (match_row.size() + 1)) {
                Double prod = 1d;
                for (MatchPrediction matchp : match_row) {
                    prod *= matchp.odd;
                }
                itemView = inflater.inflate(R.layout.footer, null);
                itemView.setTag("footer");
                TextView textViewTotalOdd = itemView.findViewById(R.id.textViewTotalOdd);
                textViewTotalOdd.setText("Total Odd");
                TextView textViewTotalOddValue = itemView.findViewById(R.id.textViewTotalOddValue);
                textViewTotalOddValue.setText(String.format("%.2f", prod));
                return itemView;
            }


            MatchPrediction match = match_row.get(row - 1);
            // Reread for every match row; null when nothing has been saved.
            clickedList=preferenceManager.getList();

            itemView = inflater.inflate(R.layout.listview_item, null);
            itemView.setTag("listview_each_item");


            // Locate the TextViews in listview_item.xml
            TextView textViewTeam1View = itemView.findViewById(R.id.textViewTeam1);
            textViewTeam1View.setText(match.team1);

            TextView textViewTeam2View = itemView.findViewById(R.id.textViewTeam2);
            textViewTeam2View.setText(match.team2);

            TextView textViewTipView = itemView.findViewById(R.id.textViewTip);
            textViewTipView.setText(match.tip);

            TextView textViewOddView = itemView.findViewById(R.id.textViewOdd);
            textViewOddView.setText(String.format("%.2f", match.odd));

            SimpleDateFormat sdfDate = new SimpleDateFormat("HH:mm");
            String strDate = sdfDate.format(match.date);
            TextView textViewTimeView = itemView.findViewById(R.id.textViewTime);
            textViewTimeView.setText(strDate);
            // Day-level date compared with each saved item's date below; the HH:mm text is only
            // displayed.
            DateFormat df=new SimpleDateFormat("dd/MM/yyyy");
            String text = df.format(match.date);

            // A match is unlocked when ads are off or it is not premium: overlay hidden, click
            // listener cleared, result strip coloured 0 grey, 1 green, 2 red; other results keep
            // the default colour.
            if(preferenceManager.isAdsFree() || match.premium==false){
                itemView.findViewById(R.id.overlay).setVisibility(View.GONE);
                itemView.setOnClickListener(null);
                if (match.result == 0) {
                    itemView.findViewById(R.id.result).setBackgroundColor(Color.GRAY);
                } else if (match.result == 1) {
                    itemView.findViewById(R.id.result).setBackgroundColor(Color.GREEN);
                } else if (match.result == 2) {
                    itemView.findViewById(R.id.result).setBackgroundColor(Color.RED);
                }
            }

            // A saved item with the same slip name and dd/MM/yyyy date unlocks the match the same
            // way, covering premium matches while ads are shown.
            if(clickedList!=null) {
                for (Item item : clickedList) {
                    if (match.slipName.equals(item.getSlipName()) && text.equals(item.getDate()) ) {
                        itemView.findViewById(R.id.overlay).setVisibility(View.GONE);
                        itemView.setOnClickListener(null);
                        if (match.result == 0) {
                            itemView.findViewById(R.id.result).setBackgroundColor(Color.GRAY);
                        } else if (match.result == 1) {
                            itemView.findViewById(R.id.result).setBackgroundColor(Color.GREEN);
                        } else if (match.result == 2) {
                            itemView.findViewById(R.id.result).setBackgroundColor(Color.RED);
                        }
                    }
                }
            }
        }
        else{

            // Placeholder row; getCount reports exactly one row in this case.
            itemView = inflater.inflate(R.layout.no_bets, null);
            ImageView imageView = itemView.findViewById(R.id.no_data);
            imageView.setImageResource(R.drawable.no_data);

            return itemView;
        }

        return itemView;
    }
}
