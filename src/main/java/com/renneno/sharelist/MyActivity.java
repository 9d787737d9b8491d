/*
 * Holds a static helper that replaces an activity's action bar title with a custom view; tapping
 * that title relaunches the app's start screen. The activity itself adds nothing to onCreate.
 */
package com.renneno.sharelist;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class MyActivity extends ActionBarActivity {




    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);


    }


    public static void setCustomeActionBar(final Context c,ActionBar mActionBar,String title){
        // Runs only when the bar, the context and the title are all non-null.
        if (mActionBar != null & c != null & title != null){
            // Any exception inside is swallowed, leaving the bar in whatever state it had reached.
            try {
                //disable the default title element here (for centering)
                mActionBar.setDisplayShowHomeEnabled(false);
                mActionBar.setDisplayShowTitleEnabled(false);
                //get the view
                View mCustomView = LayoutInflater.from(c).inflate(R.layout.action_bar, null);
                TextView mTitleTextView =  (TextView)   mCustomView.findViewById(R.id.title_text);
                //set the title

                mTitleTextView.setText(title);
                mTitleTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The context is cast to ContextWrapper to reach its base context, so c
                        // must be an Activity or another wrapper. The package's launch intent with
                        // CLEAR_TOP returns to the launcher activity and clears any activities
                        // above it in the task.
                        Intent i = ((ContextWrapper) c).getBaseContext().getPackageManager()
                                .getLaunchIntentForPackage(((ContextWrapper) c).getBaseContext().getPackageName() );
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        c.startActivity(i);
                    }
                });
                //now call the action bar
                mActionBar.setCustomView(mCustomView);
                mActionBar.setDisplayShowCustomEnabled(true);
            } catch (Exception e) {
            }
        }
    }
}
