/*
 * Carries the parameter object of the failed request alongside the Volley error, whether that
 * error was built from a network response or a message, so an error handler can tell which request
 * failed.
 */
package com.selvirio.igoshow.model;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

/**
 * 此类定义了Volley请求出现异常时的返回的错误参数类型
 */
public class RequestException extends VolleyError {
    
    /* 请求时传进来的参数信息 */
    private Object param;
    
    public RequestException(NetworkResponse response, Object param) {
        super(response);
        this.param = param;
    }
    
    public RequestException(String exceptionMessage, Object param) {
        super(exceptionMessage);
        this.param = param;
    }
    
    public Object getParam() {
        return param;
    }
}
