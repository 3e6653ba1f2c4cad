package com.garrelia.ptv;

/**
 * News feed parser; Splash only creates one.
 */
public class JsonParsernews {
}
