/*
 * Fixed set of twelve market category tabs. Each tab ties its display title to an index, a page
 * id, a page label and an event id string. Every constant is named exactly as its title, so
 * getEventByTitle can find a tab through valueOf. Only eventId, pageId and page have getters.
 */
package com.jd.jalvadex.market.bean;

public enum  MarketSortTab {
    数码极客(1, "数码极客", "JalvaDex_201803075|10", "集市分类页-数码极客","231"),
    母婴生活(2, "母婴生活", "JalvaDex_201803075|11", "集市分类页-母婴生活","232"),
    穿搭美妆(3, "穿搭美妆", "JalvaDex_201803075|12", "集市分类页-穿搭美妆","233"),
    运动健康(4, "运动健康", "JalvaDex_201803075|13", "集市分类页-运动健康","234"),
    学习办公(5, "学习办公", "JalvaDex_201803075|14", "集市分类页-学习办公","235"),
    生活娱乐(6, "生活娱乐", "JalvaDex_201803075|15", "集市分类页-生活娱乐","236"),
    爱车一族(7, "爱车一族", "JalvaDex_201803075|16", "集市分类页-爱车一族","237"),
    文化艺术(8, "文化艺术", "JalvaDex_201803075|17", "集市分类页-文化艺术","238"),
    文玩收藏(9, "文玩收藏", "JalvaDex_201803075|18", "集市分类页-文玩收藏","239"),
    动物植物(10, "动物植物", "JalvaDex_201803075|19", "集市分类页-动物植物","240"),
    手办动漫(11, "手办动漫", "JalvaDex_201803075|20", "集市分类页-手办动漫","241"),
    其他(12, "其他", "JalvaDex_201803075|21", "集市分类页-其他","242");

    private int index;
    private String title;
    private String page;
    private String pageId;
    private String eventId;

    /**
     * The third argument is pageId and the fourth is page, which is the reverse of the order the
     * fields are declared in. Keep this order when adding tabs.
     */
    MarketSortTab(int index, String title, String pageId, String page, String eventId) {
        this.index = index;
        this.title = title;
        this.page = page;
        this.pageId = pageId;
        this.eventId = eventId;
    }

    public String getEventId() {
        return eventId;
    }

    public String getPageId() {
        return pageId;
    }

    public String getPage() {
        return page;
    }

    /**
     * Enum valueOf matches the exact constant name, so "穿搭美妆" returns 穿搭美妆. An unknown title
     * throws IllegalArgumentException, and null throws NullPointerException.
     */
    public static MarketSortTab getEventByTitle(String title){
        return MarketSortTab.valueOf(title);
    }
}
