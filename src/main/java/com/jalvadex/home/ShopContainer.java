/*
 * Holds a list of Shop entries, and each shop carries its own products.
 */
package com.jalvadex.home;

import java.util.List;

public class ShopContainer {
    public List<Shop> shop;
}
