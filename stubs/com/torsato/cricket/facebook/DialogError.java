package com.torsato.cricket.facebook;

/**
 * Stand-in for the sign-in dialog's error type; the stand-in never raises it.
 */
public class DialogError extends Exception {
}
