/*
 * Response body whose data is a list of T, on top of BaseResponse's code, tip and message.
 */
package response;

import java.util.List;

/**
 * 接口返回结构：列表数据
 */
public class ListResponse<T> extends BaseResponse {
    public List<T> data;
}
