/*
 * Envelope for API replies as ApiCallback reads them: code selects the outcome, msg carries the
 * server's error text, and dataWrap holds the typed payload.
 */
package api.model;

/**
 * 描述：接口返回结构
 */
public class ApiResponse<T> extends BaseModel {
    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_FAILURE = 1;
    public static final int STATUS_NO_DATA = 20000;
    public static final int STATUS_TIME_OUT = -1;
    public static final int STATUS_NO_NET = -2;

    public boolean success;
    public String tip;
    public int code;
    public String msg;
    public Long currentTime;
    public String result;
    public T dataWrap;
}
