/*
 * Holds an error code with optional error and success messages, and turns the code into text when
 * no message is set. getErrMsg uses a non-empty errMsg first, then the code's entry in map, then
 * the generic unknown text. A new instance has errno 0, so it reads as success until setErrno is
 * called.
 */
package com.ss.union.game.sdk.internal.base.error;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ErrorResult {
    public static final String ERRMSG_SUCCESS = "成功";
    
    public static final String ERRMSG_PARAMS_ERROR = "参数错误";
    public static final String ERRMSG_USER_CANCEL = "您好，您已取消操作";
    public static final String ERRMSG_UNKNOWN = "系统错误，请稍后再试";
    public static final String ERRMSG_SDK_HAS_NOT_INITIALIZED = "SDK还未初始化完成";

    public static final int ERRNO_SUCCESS = 0; // 成功
    
    public static final int ERRNO_USER_CANCEL = -1004; //用户取消操作
    public static final int ERRNO_UNKNOWN = -202;
    public static final int ERRNO_PARAMS_ERROR = -203;
    public static final int ERRNO_SDK_HAS_NOT_INITIALIZED = -204;

    /**
     * Separate for each instance and protected, so a subclass can add its own codes after this
     * constructor fills in the defaults.
     */
    protected Map<Integer, String> map = new HashMap<>();
    
    private int errno;
    private String errMsg;
    private String sucMsg;
    
    public ErrorResult(){
        map.put(ERRNO_SUCCESS, ERRMSG_SUCCESS);
        
        map.put(ERRNO_USER_CANCEL, ERRMSG_USER_CANCEL);
        map.put(ERRNO_UNKNOWN, ERRMSG_UNKNOWN);
        map.put(ERRNO_PARAMS_ERROR, ERRMSG_PARAMS_ERROR);
        map.put(ERRNO_SDK_HAS_NOT_INITIALIZED, ERRMSG_SDK_HAS_NOT_INITIALIZED);
    }
    
    public String getErrMsg() {
        if(!TextUtils.isEmpty(errMsg))
            return errMsg;
        // Example: errno -204 gives the not-initialized text, and an unmapped code such as -999
        // gives ERRMSG_UNKNOWN.
        return map.get(errno) == null? ERRMSG_UNKNOWN : map.get(errno);
    }

    public int getErrNo(){
        return this.errno;
    }
    
    public String getSucMsg() {
        return sucMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public void setSucMsg(String sucMsg) {
        this.sucMsg = sucMsg;
    }
}
