/*
 * Stand-in for the Parse Android SDK's ParseException (see Parse.java). The stand-in's cloud never
 * fails, so nothing here throws it.
 */
package com.parse;

/**
 * Unlike the SDK's ParseException, this one has no error code or message.
 */
public class ParseException extends Exception {
}
