/*
 * Empty class without fields; its type is all it carries.
 */
package com.jd.jalvadex.event;

public class PlaceholderModel {

}
