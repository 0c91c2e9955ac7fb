/*
 * Shop logo, title, score text and id, together with its Sku products.
 */
package com.jalvadex.home;

import java.util.List;

public class Shop {
    public String logoUri;
    public String title;
    public String shopScore;
    public String venderId;
    public List<Sku> productS;
}
