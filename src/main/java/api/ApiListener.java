package api;

/**
 *  描述：接口回调
 */
public interface ApiListener<T> {
    /**
     * 成功回调
     */
    void onSuccess(T dataWrap);

    /**
     * 失败回调
     * @param code 错误码
     */
    void onFailure(int code, String errorMsg);

    /**
     * 获取空数据时的提示文字
     */
    String getEmptyDataMessage();

    /**
     * 获取网络异常时的提示文字
     */
    String getNetErrorMessage();
}
