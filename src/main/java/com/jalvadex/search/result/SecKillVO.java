/*
 * Serializable holder for a titled group of ItemVO items with a start time and a start flag.
 */
package com.jalvadex.search.result;

import java.io.Serializable;
import java.util.List;

public class SecKillVO implements Serializable {
    private String secKillId;
    private String title;
    private String startTime;
    private List<ItemVO> items;
    private Boolean isStart;

}
