package com.jd.jalvadex.event;

/**
 * Empty class declaring no state or behavior beyond its type.
 */
public class UnusedModel {

}
