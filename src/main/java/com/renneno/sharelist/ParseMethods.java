/*
 * Static helpers that keep the Parse backend and the push channels in step with the local lists.
 * The row helpers run only while the ShareList setting is on. They work on a Parse class whose
 * name is the SIdentifier setting, finding rows by TableName and ID in the background. Results
 * arrive in callbacks, so callers get no success or failure. The push helpers send to the channel
 * named by SIdentifier, and every setting is read through Setting at call time.
 */
package com.renneno.sharelist;

import android.content.Context;
import android.util.Log;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParsePush;
import com.parse.ParseQuery;
import com.parse.PushService;

import java.util.List;
import java.util.Set;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class ParseMethods {


    /**
     * Copies the product at index location of v into Parse: no match creates a row, one match is
     * overwritten with every field, and two or more matches are only logged.
     */
    static void updateRow(Context context, final String table, final Vector<product> v, final int location) {
        if (Setting.getSetting(context, "ShareList" ,0)) {

            // The ID used for matching is read before the query starts.
            final int id = v.get(location).getId();
            final String mySharedId = Setting.getSetting(context, "SIdentifier");
            final String myUserName = Setting.getSetting(context, "SUSerName");

            ParseQuery<ParseObject> queryFindById = ParseQuery.getQuery(mySharedId);

            // TableName and ID together identify a product, so equal IDs in other lists don't
            // match.
            queryFindById.whereEqualTo("TableName", table);
            Log.d("CheckTable", table);
            Log.d("CheckId", "" + id);
            queryFindById.whereEqualTo("ID", id);

            queryFindById.findInBackground(new FindCallback<ParseObject>() {
                @Override
                public void done(final List<ParseObject> list, ParseException e) {
                    // A query error or a null result ends the callback with nothing written or
                    // logged.
                    if (e != null || list == null) {
                        return;
                    }

                    // get values from list

                    int id = v.get(location).getId();
                    String name = v.get(location).getName();
                    String quantity = v.get(location).getQuantity();
                    int check = v.get(location).getImage();

                    switch (list.size()) {
                        case (0):
                            Log.d("Row", "Not exist");

                            // Create Row
                            ParseObject newRow = new ParseObject(mySharedId);

                            newRow.put("TableName", table);
                            newRow.put("ID", id);
                            newRow.put("Check", check);
                            newRow.put("Product", name);
                            newRow.put("Quantity", quantity);
                            newRow.put("UploadedBy", myUserName);

                            // Save the Row to Parse
                            newRow.saveInBackground();

                            Log.d("Row", "Created");

                            break;

                        // Every field is rewritten, including TableName and ID, which already
                        // match, and UploadedBy becomes this user.
                        case (1):
                            ParseObject currentRow = list.get(0);

                            // update row

                            // change this TAble
                            currentRow.put("TableName", table);
                            // change this ID
                            currentRow.put("ID", id);
                            // change this Image id
                            currentRow.put("Check", check);
                            // change this name
                            currentRow.put("Product", name);
                            // change this quantity
                            currentRow.put("Quantity", quantity);
                            // update username
                            currentRow.put("UploadedBy", myUserName);

                            // save to parse
                            currentRow.saveInBackground();

                            break;
                        // Duplicate rows are left unchanged; none of them is updated.
                        default:

                            Log.d("Row", "More than one");
                            break;
                    }
                }
            });
        }
    }


    /**
     * Deletes every Parse row matching the list and the product ID, each in its own background
     * delete. Nothing happens when sharing is off or the query fails.
     */
    static void deleteRow(Context context, String table, int id) {
        if (Setting.getSetting(context, "ShareList" ,0)) {

            final String mySharedId = Setting.getSetting(context, "SIdentifier");

            ParseQuery<ParseObject> queryFindById = ParseQuery.getQuery(mySharedId);

            queryFindById.whereEqualTo("TableName", table);
            queryFindById.whereEqualTo("ID", id);


            queryFindById.findInBackground(new FindCallback<ParseObject>() {
                @Override
                public void done(List<ParseObject> list, ParseException e) {
                    if (e != null || list == null) {
                        return;
                    }

                    for (int i=0 ; i<list.size(); i++) {

                list.get(i).deleteInBackground();
                    }
                }
            });
        }
    }


    /**
     * Moves push delivery from channel from to channel to. StartScreen is the activity registered
     * for the new channel and as the default push callback.
     */
    static void pushChangeChannel(Context context, String from, String to) {
        PushService.unsubscribe(context, from);
        PushService.subscribe(context, to, StartScreen.class);
        PushService.setDefaultPushCallback(context, StartScreen.class);
    }


    /**
     * Copies the current subscriptions into an array, then unsubscribes each name; with no
     * subscriptions the loop does nothing.
     */
    static void unsubscribeAllPushes(Context context) {


        Set<String> setOfAllSubscriptions = PushService.getSubscriptions(context);
        Object[] mySubscriptions = setOfAllSubscriptions.toArray();

        for (int i = 0; i < setOfAllSubscriptions.size(); i++) {
            Log.d("unsubscribe", mySubscriptions[i].toString());
            PushService.unsubscribe(context, mySubscriptions[i].toString());
        }
        Log.d("unsubscribe", "Done");
    }


    /**
     * Unsubscribing runs first so that channel stays subscribed even if it was already in the set;
     * it is then subscribed with ParseReciverAddList.
     */
    static void subscribeThisChannelOnly(Context context, String channel) {

        Set<String> setOfAllSubscriptions = PushService.getSubscriptions(context);
        Object[] mySubscriptions = setOfAllSubscriptions.toArray();


        for (int i = 0; i < setOfAllSubscriptions.size(); i++) {

            Log.d("unsubscribe", mySubscriptions[i].toString());

            // unsubscribe
            PushService.unsubscribe(context, mySubscriptions[i].toString());
        }

        Log.d("unsubscribe", "Done");

        PushService.subscribe(context, channel, ParseReciverAddList.class);
        Log.d("subscribed", channel);

    }


    /**
     * Sends a plain text message to the SIdentifier channel, prefixed with the user name.
     */
    static void sendPush(Context context, String message) {
        ParsePush push = new ParsePush();

        push.setChannel(Setting.getSetting(context, "SIdentifier"));
        push.setMessage(Setting.getSetting(context, "SUSerName") + " Share new list : " + message);
        push.sendInBackground();
        Log.d("notifyTo", Setting.getSetting(context, "SIdentifier"));
    }

    /**
     * Sends a data push with action, alert, userName and tableName keys; for example, user U and
     * list Food give the alert U Shared new list : Food.
     */
    static void sendPushCustom(Context context, String listName) {
        ParsePush push = new ParsePush();

        push.setChannel(Setting.getSetting(context, "SIdentifier"));

        String name = Setting.getSetting(context, "SUSerName");
        String alert = name + " Shared new list : " + listName;

        JSONObject data = new JSONObject();
        try {
            data.put("action", "com.renneno.sharelist.ADD_TABLE");
            data.put("alert", alert);
            data.put("userName", name);
            data.put("tableName", listName);

            push.setData(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        push.sendInBackground();
        Log.d("notifyTo", Setting.getSetting(context, "SIdentifier"));
    }

    /**
     * Only logs each current subscription.
     */
    static void getSubscribeChannels(Context context) {
        Set<String> setOfAllSubscriptions = PushService.getSubscriptions(context);
        Object[] mySubscriptions = setOfAllSubscriptions.toArray();

        for (int i = 0; i < setOfAllSubscriptions.size(); i++) {

            Log.d("subscribed to :", mySubscriptions[i].toString());

        }

    }

    /**
     * Sends a data push with the same action as sendPushCustom but no alert key, carrying
     * refreshaction as a string; for example, 3 is sent as "3".
     */
    static void sendPushRefresh(Context context, String listName, int refreshaction) {
        ParsePush push = new ParsePush();

        push.setChannel(Setting.getSetting(context, "SIdentifier"));

        String name = Setting.getSetting(context, "SUSerName");

        JSONObject data = new JSONObject();
        try {
            data.put("action", "com.renneno.sharelist.ADD_TABLE");
            data.put("refreshaction", String.valueOf(refreshaction));
            data.put("userName", name);
            data.put("tableName", listName);
            push.setData(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        push.sendInBackground();
        Log.d("notifyRefreshTo", Setting.getSetting(context, "SIdentifier"));

    }

    /**
     * Same as the other overload, with an added id key that is also sent as a string.
     */
    static void sendPushRefresh(Context context, String listName, int id, int refreshaction) {
        ParsePush push = new ParsePush();

        push.setChannel(Setting.getSetting(context, "SIdentifier"));

        String name = Setting.getSetting(context, "SUSerName");

        JSONObject data = new JSONObject();
        try {
            data.put("action", "com.renneno.sharelist.ADD_TABLE");
            data.put("refreshaction", String.valueOf(refreshaction));
            data.put("id", String.valueOf(id));
            data.put("userName", name);
            data.put("tableName", listName);
            push.setData(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        push.sendInBackground();
        Log.d("action notify to : ", Setting.getSetting(context, "SIdentifier"));

    }

    /**
     * Only logs the current subscriptions; it makes no subscribe or unsubscribe calls.
     */
    static void reSubscribe(Context context) {

        Set<String> setOfAllSubscriptions = PushService.getSubscriptions(context);
        Object[] mySubscriptions = setOfAllSubscriptions.toArray();

        for (int i = 0; i < setOfAllSubscriptions.size(); i++) {
            Log.d("REsubscribed to :", mySubscriptions[i].toString());
        }
    }

    /**
     * Like updateRow, but the row is looked up by the id argument, while the values written, ID
     * included, come from v at location when the callback runs. For example, id 5 with a product
     * whose getId is 7 rewrites the row with ID 5 to ID 7, or creates a row with ID 7 if none
     * matched.
     */
    static void updateRowImprovedNOT(Context context, final String table, final Vector<product> v, final int location, int id) {
        if (Setting.getSetting(context, "ShareList" ,0)) {

            final String mySharedId = Setting.getSetting(context, "SIdentifier");
            final String myUserName = Setting.getSetting(context, "SUSerName");

            ParseQuery<ParseObject> queryFindById = ParseQuery.getQuery(mySharedId);

            queryFindById.whereEqualTo("TableName", table);
            queryFindById.whereEqualTo("ID", id);

            queryFindById.findInBackground(new FindCallback<ParseObject>() {
                @Override
                public void done(final List<ParseObject> list, ParseException e) {
                    if (e != null || list == null) {
                        return;
                    }

                    // get values from list

                    int id = v.get(location).getId();
                    String name = v.get(location).getName();
                    String quantity = v.get(location).getQuantity();
                    int check = v.get(location).getImage();

                    switch (list.size()) {
                        case (0):
                            Log.d("Row", "Not exist");

                            // Create Row
                            ParseObject newRow = new ParseObject(mySharedId);

                            newRow.put("TableName", table);
                            newRow.put("ID", id);
                            newRow.put("Check", check);
                            newRow.put("Product", name);
                            newRow.put("Quantity", quantity);
                            newRow.put("UploadedBy", myUserName);

                            // Save the Row to Parse
                            newRow.saveInBackground();

                            Log.d("Row", "Created");

                            break;

                        case (1):

                            ParseObject currentRow = list.get(0);

                            // change this TAble
                            currentRow.put("TableName", table);
                            // change this ID
                            currentRow.put("ID", id);
                            // change this Image id
                            currentRow.put("Check", check);
                            // change this name
                            currentRow.put("Product", name);
                            // change this quantity
                            currentRow.put("Quantity", quantity);
                            // update username
                            currentRow.put("UploadedBy", myUserName);

                            // save to parse
                            currentRow.saveInBackground();

                            break;
                        // Two or more matches are only logged, and no row is changed.
                        default:

                            Log.d("Row", "More than one");
                            break;
                    }
                }
            });
        }
    }
}
