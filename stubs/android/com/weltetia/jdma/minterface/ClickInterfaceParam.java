// Stand-in for the maker's analytics SDK (com.weltetia.jdma)'s ClickInterfaceParam: the fields of a click event.
package com.weltetia.jdma.minterface;

import java.util.HashMap;

public class ClickInterfaceParam {
    public String page_id;
    public String page_name;
    public String event_id;
    public String sku;
    public HashMap map;
}
