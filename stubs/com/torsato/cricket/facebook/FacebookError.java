package com.torsato.cricket.facebook;

/**
 * Stand-in for the sign-in service's error type; the stand-in never raises it.
 */
public class FacebookError extends RuntimeException {
}
