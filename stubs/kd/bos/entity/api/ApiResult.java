// Stand-in for the host platform's web API result.
package kd.bos.entity.api;

public class ApiResult {
    public boolean success;
    public String message;
    public Object data;

    public static ApiResult success(Object data) {
        ApiResult r = new ApiResult();
        r.success = true;
        r.data = data;
        return r;
    }

    public static ApiResult fail(String message) {
        ApiResult r = new ApiResult();
        r.message = message;
        return r;
    }
}
