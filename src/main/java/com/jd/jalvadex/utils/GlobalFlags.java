/*
 * One static switch, false at process start, shared process-wide.
 */
package com.jd.jalvadex.utils;

/**
 * 进程内的开关：搜索结果是否以网格显示，首页恢复时复位。
 */
public class GlobalFlags {

    public static boolean enabled = false;
}
