package com.renneno.sharelist;

import android.content.Context;
import android.support.v7.app.ActionBarActivity;

public class Sms extends ActionBarActivity {
	/**
	 * One message row. mdate is the provider's date column as text; the adapter parses it as epoch
	 * milliseconds.
	 */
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
