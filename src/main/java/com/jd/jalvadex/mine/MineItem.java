package com.jd.jalvadex.mine;

/**
 * A tab of the profile page.
 */
public class MineItem {
}
