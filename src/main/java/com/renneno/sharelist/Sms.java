/*
 * Plays two roles. Objects built with the four-argument constructor hold one message's type,
 * address, date and body for SmsListAdapter, while the activity instance shows those messages in a
 * list. The activity gives its list a new SmsListAdapter, whose constructor fills the static
 * allSms vector, and a long click looks the row up there to show the full text in a dialog.
 */
package com.renneno.sharelist;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

public class Sms extends ActionBarActivity {
	String type, from, mdate, budy;
	Context context;

	public Sms(String type, String from, String mdate, String budy) {
		super();
		this.type = type;
		this.from = from;
		this.mdate = mdate;
		this.budy = budy;
	}

	public String getMdate() {
		return this.mdate;
	}

	public Sms() {
		super();
	}

	/**
	 * Shows every message of the phone's SMS store; a long click shows a message whole.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Setting.SetThemeFromLoadPreferences(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_lists);

		ListView lv = (ListView) findViewById(R.id.listView2);
		lv.setAdapter(new SmsListAdapter(this));
		lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions index allSms directly because the adapter draws its rows from it in
				// the same order.
				Sms sms = SmsListAdapter.allSms.get(position);
				Dialogs.makeDialog(Sms.this, sms.getFrom(), sms.getBudy());
				return true;
			}
		});

		MyActivity.setCustomeActionBar(this, getSupportActionBar(), getString(R.string.Messages));
	}

	public String getType() {
		return this.type;
	}

	public String getFrom() {
		return from;
	}

	public String getBudy() {
		return budy;
	}

}
