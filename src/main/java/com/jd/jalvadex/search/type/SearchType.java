/*
 * Four search categories, each carrying a numeric type code, a color int, a display name, a Latin
 * key and a background drawable, with lookups by code or by key. Both lookups scan values() and
 * return null on no match.
 */
package com.jd.jalvadex.search.type;

import com.jd.jalvadex.R;

public enum SearchType {
    HQ(12, -10565163, "优品", "youpin", R.drawable.bg_tag_you),
    RECYCLE(-11, -2056908, "回收", "huishou", R.drawable.bg_tag_hui),
    C2C(11, -619928, "闲置", "xianzhi", R.drawable.bg_tag_c2c),
    LEASE(6, -9008142, "分期用", "fenqi", R.drawable.bg_tag_fen);

    private int type;
    private int color;
    private String name;
    private String en;
    private int bgColor;

    public int getBgColor() {
        return bgColor;
    }

    /**
     * Setters change the single enum constant, so a change is seen by every user of that category.
     */
    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEn() {
        return en;
    }

    public void setEn(String en) {
        this.en = en;
    }

    SearchType(int type, int color, String name, String en, int bgColor) {
        this.type = type;
        this.color = color;
        this.name = name;
        this.en = en;
        this.bgColor = bgColor;
    }

    public static SearchType getSearchType(int type) {
        // Codes -1 and 13 map to HQ besides its own 12: getSearchType(13) gives HQ,
        // getSearchType(6) gives LEASE, and 99 gives null.
        if (type == -1 || type == 13) {
            return SearchType.HQ;
        }
        for (SearchType s : SearchType.values()) {
            if (s.type == type) {
                return s;
            }
        }
        return null;
    }

    public static SearchType getTypeByen(String en) {
        for (SearchType s : SearchType.values()) {
            // Matching ignores case, so "FENQI" returns LEASE; a null argument matches nothing and
            // returns null.
            if (s.en.equalsIgnoreCase(en)) {
                return s;
            }
        }
        return null;
    }
}
