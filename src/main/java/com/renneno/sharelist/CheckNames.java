/*
 * Validates user-entered text before it is stored, returning whether it passes and showing a
 * dialog with the reason when it does not. Both methods accept the exact string "-" as it is;
 * otherwise they trim the input and require the whole of it to match a regular expression.
 */
package com.renneno.sharelist;

import android.content.Context;
import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each method is expecting to get string and returns if it is OK in database.
 */
public class CheckNames {

    public static boolean checkNameOK(Context context, String name) {

        boolean nameOK = true;
        Log.d("checkName", "" + name);
        // name must not be null, and only the exact "-" skips the pattern, so " - " is trimmed to
        // "-" and then fails it.
        if (name.equals("-"))
            nameOK = true;
        else {
            //cheking for bad data
            name = name.trim();
            // Allows letters, digits, underscore, period, comma, space and apostrophe in any
            // number: "Milk 2.5" passes, "Milk-2" fails, and an empty string passes.
            Pattern pattern = Pattern
                    .compile("^[\\w., \']*$");

            Matcher matcher = pattern.matcher(name);

            nameOK = matcher.matches();

            if (nameOK) {
                Log.d("" + name, "OK");
            } else {
                Log.d("" + name, "NotOK");

                    Dialogs.makeDialog(context,
                            context.getResources()
                                    .getString(R.string.Invalid_name),
                            context.getResources()
                                    .getString(R.string.Name_can_be_from));
            }
        }
        return nameOK;
    }

    public static boolean checkIdentifierNameOK(Context context, String name){
        boolean nameOK = true;
        Log.d("checkName", "" + name);
        if (name.equals("-"))
            nameOK = true;
        else {
            //cheking for bad data
            name = name.trim();
            // Needs a lowercase first letter and at least one more word character: "a1" passes,
            // while "a" and "Abc" fail.
            Pattern pattern = Pattern
                    .compile("[a-z]\\w+");

            Matcher matcher = pattern.matcher(name);

            nameOK = matcher.matches();

            if (nameOK) {
            } else {
                Dialogs.makeDialog(context, context.getResources()
                        .getString(R.string.Identifier_name), context
                        .getResources().getString(R.string.Must_start_with_a_letter));
            }
        }
        return nameOK;
    }

}
