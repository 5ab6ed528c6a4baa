/*
 * Shows the exit screen. It passes the last saved ads download to
 * swipebrickking.mAct.addDataTODataModel, then lists the names and descriptions held in AdData's
 * more-apps lists. A tap on a row opens that app's Google Play page. The buttons either close this
 * screen or start the game again.
 */
package com.android.support.exitpage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.evvolia.door.callShop;
import com.evvolia.swipebrick.AdData;
import com.evvolia.swipebrick.DatabaseHandler;
import com.evvolia.swipebrick.swipebrickking;
import com.puzzlegamezonenew.brickbreaker.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The exit page: the more-apps entries of the last saved ads data, and exit or play again. */
public class ExitActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exit);

		// With no saved download, getLastContact returns an empty string, so this call gets ""
		// rather than null.
		swipebrickking.mAct.addDataTODataModel(new DatabaseHandler(this).getLastContact());
		List<Map<String, String>> entries = new ArrayList<Map<String, String>>();
		// Row i takes its name and description from index i of the two lists, and a tap on row i
		// opens index i of data_more_app_link, so the three lists are read in parallel.
		for (int i = 0; i < AdData.data_more_app_name.size(); i++) {
			Map<String, String> entry = new HashMap<String, String>();
			entry.put("name", AdData.data_more_app_name.get(i));
			entry.put("desc", AdData.data_more_app_desc.get(i));
			entries.add(entry);
		}
		ListView list = findViewById(R.id.more_apps_list);
		list.setAdapter(new SimpleAdapter(this, entries, android.R.layout.simple_list_item_2,
				new String[] { "name", "desc" }, new int[] { android.R.id.text1, android.R.id.text2 }));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position SimpleAdapter reports is the index that was used to build the row,
				// so it picks the same entry's link.
				startActivity(callShop.shopProductGoogle(AdData.data_more_app_link.get(position)));
			}
		});

		findViewById(R.id.exit_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.play_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The game activity is started before this one finishes, so the app keeps an
				// activity on screen throughout.
				startActivity(new Intent(ExitActivity.this, swipebrickking.class));
				finish();
			}
		});
	}
}
