// Stand-in for the maker's analytics SDK (com.weltetia.jdma)'s PvInterfaceParam: the fields of a page view event.
package com.weltetia.jdma.minterface;

import java.util.HashMap;

public class PvInterfaceParam {
    public String page_id;
    public String page_name;
    public String sku;
    public HashMap map;
}
