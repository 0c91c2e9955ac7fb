/*
 * Response body with a single data object of type T and a hasQRCode flag, on top of BaseResponse's
 * fields.
 */
package response;

/**
 * 接口返回结构：单个数据
 */
public class ApiResponse<T> extends BaseResponse {
    public boolean hasQRCode;
    public T data;
}
