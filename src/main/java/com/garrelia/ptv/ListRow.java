package com.garrelia.ptv;

/**
 * Element type of the lists' unused rowItems list.
 */
public class ListRow {
}
