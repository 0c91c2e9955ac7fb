/*
 * List of WhiteDomain wrappers, each holding one domain string.
 */
package com.jalvadex.domain_white_list;

import java.util.List;

/**
 * 网页域名白名单（服务端配置）
 */
public class DomainWhiteList {
    public List<WhiteDomain> allowDomain;

    public static class WhiteDomain {
        public String domain;
    }
}
