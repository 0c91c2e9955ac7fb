/*
 * Wrapper around a list of Sku items; the list is null when absent.
 */
package com.jalvadex.home;

import java.util.List;

public class ActContainer {
    public List<Sku> items;
}
