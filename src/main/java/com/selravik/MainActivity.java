/*
 * Shows every stored MatchPrediction record in the activity's list. A background Parse query
 * fetches the records, and its callback wraps each one as a MatchPrediction. Only after that does
 * the callback attach a ListViewAdapter, so the list has no adapter until the query has answered.
 */
package com.selravik;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.selravik.data.MatchPrediction;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        final ListView listView = findViewById(R.id.listView);
        // The query names only the class, with no filter or sort of its own, so grouping and
        // ordering of rows are left to the adapter.
        ParseQuery.getQuery("MatchPrediction").findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> parseObjects, ParseException e) {
                // On an error the list stays empty, so the adapter shows its no-data row.
                List<MatchPrediction> matchPredictions = new ArrayList<MatchPrediction>();
                if (e == null) {
                    for (ParseObject parseObject : parseObjects) {
                        matchPredictions.add(new MatchPrediction(parseObject));
                    }
                }
                listView.setAdapter(new ListViewAdapter(MainActivity.this, matchPredictions));
            }
        });
    }
}
