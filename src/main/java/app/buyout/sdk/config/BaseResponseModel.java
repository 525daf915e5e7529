/*
 * Holds the common fields of a server reply (code, message, timestamp, trace id) with plain
 * getters and setters. Success means code equals SUCCESS_CODE; every other code counts as failure.
 */
package app.buyout.sdk.config;

/**
 * 基础响应实体类
 * 统一处理服务端返回的基本字段：code, message, timestamp, trace_id
 */
public class BaseResponseModel {
    private int code;
    private String message;
    private int timestamp;
    private String traceId;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public String getTraceId() {
        return traceId;
    }

    /**
     * Example: code 0 gives true, code 1001 gives false and makes isFailure true; a model whose
     * code was never set also reads as success, since the int field defaults to 0.
     */
    public boolean isSuccess() {
        return code == SUCCESS_CODE;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        // Labels the trace id as trace_id, the field name used in the class description, rather
        // than the Java name.
        return "BaseResponseModel{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", timestamp=" + timestamp +
                ", trace_id='" + traceId + '\'' +
                '}';
    }

    public static final int SUCCESS_CODE = 0;

    public void setCode(int code) {
        this.code = code;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }
}
