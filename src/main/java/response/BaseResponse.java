/*
 * Base of the response bodies: public code, tip and message fields, Serializable so instances can
 * be put in a Bundle.
 */
package response;

import java.io.Serializable;

/**
 * 接口返回结构：状态码与提示
 */
public class BaseResponse implements Serializable {
    public int code;
    public String tip;
    public String message;
}
