package com.garrelia.ptv;

/**
 * Element type of the lists' unused entries list.
 */
public class Model {
}
