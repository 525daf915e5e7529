/*
 * Defines the JSON wire format for commands passed between processes: a CommandRequest carries a
 * sender-chosen reqCode, a type and a params object, and a CommandResponse echoes that reqCode
 * with a status, message, ext and data object. Each side is built in code through its builder or
 * static factories and turned into a string with toJsonString. The other side rebuilds it with
 * CommandRequest.parse or CommandResponse.fromJson, both of which return null on unparseable
 * input. CommandResult holds shared status presets that are turned into responses tied to a given
 * request, and the keys used for writing must stay the same as those read back.
 */
package com.ss.union.game.sdk.vcenter.command;

import java.util.Objects;

import org.json.JSONObject;

public class CommandProtocol {
    private static class JsonHelper {
        /**
         * Returns the nested object under key, or a new empty object when the key is missing or
         * holds a non-object value, so a parsed response never carries null data.
         */
        private static JSONObject optObject(JSONObject jsonObject, String key) {
            JSONObject obj = jsonObject.optJSONObject(key);
            return obj == null ? new JSONObject() : obj;
        }
    }

    /**
     * 服务端发送给客户端的Command的定义
     * 注意:序列化和反序列化有一方变化时另外一方进行跟随变化,注意兼容性
     */
    public static class CommandResponse {
        /**
         * 对应请求{@link CommandRequest}当中的reqCode
         * 用于类型匹配
         */
        private int reqCode;

        /**
         * 执行结果的状态码
         * 定义参照{@link ErrorCode}
         */
        private int status = -1;

        /**
         * 指令和数据的描述信息
         */
        private String message;

        /**
         * 扩展信息
         */
        private String ext;

        /**
         * 返回的数据
         */
        private JSONObject data;

        /**
         * Key names shared by toJsonString and the JSON constructor; renaming one side breaks
         * reading of strings written by the other.
         */
        private static final String KEY_REQ_CODE = "req_code";
        private static final String KEY_STATUS = "status";
        private static final String KEY_MESSAGE = "message";
        private static final String KEY_EXT = "ext";
        private static final String KEY_DATA = "data";

        /**
         * Success response (status 0) with empty message, ext and data, tied to the request's
         * reqCode, or to -1 when r is null.
         */
        public static CommandResponse empty(CommandRequest r) {
            return build(0, "", "", new JSONObject(), r);
        }

        public int getReqCode() {
            return this.reqCode;
        }

        public int getStatus() {
            return this.status;
        }

        public String getMessage() {
            return this.message;
        }

        public String getExt() {
            return this.ext;
        }

        public JSONObject getData() {
            return this.data;
        }

        /**
         * Writes all five fields; a failing put is swallowed, so the method still returns a
         * string, possibly with fewer keys.
         */
        public final String toJsonString() {
            JSONObject json = new JSONObject();
            try {
                json.put(KEY_REQ_CODE, this.reqCode);
                json.put(KEY_STATUS, this.status);
                json.put(KEY_MESSAGE, this.message);
                json.put(KEY_EXT, this.ext);
                json.put(KEY_DATA, this.data);
            } catch (Exception ignore) {
            }
            return json.toString();
        }

        @Override
        public String toString() {
            return toJsonString();
        }

        /**
         * Copies builder values as they are; build has already rejected a null message, ext or
         * data.
         */
        private CommandResponse(CommandResponseBuilder b) {
            this.reqCode = b.reqCode;
            this.status = b.status;
            this.message = b.message;
            this.ext = b.ext;
            this.data = b.data;
        }

        /**
         * Status 0 response carrying json as data; a null message or json makes build throw
         * NullPointerException.
         */
        public static CommandResponse ofData(String message, JSONObject json, CommandRequest r) {
            return build(0, message, "", json, r);
        }

        /**
         * Response with a caller-chosen status and empty data; any code other than 0 makes
         * isSuccess false.
         */
        public static CommandResponse ofCode(int code, String message, CommandRequest r) {
            return build(code, message, "", new JSONObject(), r);
        }

        /**
         * 将{@link CommandProtocol.CommandResult} 转为 {@link CommandProtocol.CommandResponse}
         */
        public static CommandResponse fromResult(CommandResult result, CommandRequest r) {
            // Copies code, message and extra from the result and sends empty data; for example
            // PARSE_FAILED with a null request becomes status 10000 and reqCode -1. A result whose
            // message or extra was set to null makes build throw.
            return build(result.code, result.message, result.extra, new JSONObject(), r);
        }

        /**
         * Every factory goes through here, so a null request always maps reqCode to -1, the same
         * value as CommandRequest.DEFAULT_REQ_CODE, and the builder's null checks apply to every
         * factory-made response.
         */
        private static CommandResponse build(int status, String message, String extra, JSONObject json,
            CommandRequest r) {
            return new CommandResponseBuilder()
                .setStatus(status)
                .setMessage(message)
                .setExt(extra)
                .setData(json)
                .setReqCode(r == null ? -1 : r.getReqCode())
                .build();
        }

        /**
         * 从Json对象当中解析一个响应{@link CommandResponse}出来
         */
        private CommandResponse(JSONObject json) {
            // Each missing field falls back to a default: -1 for reqCode and status, so a response
            // without a status does not count as a success, empty strings for message and ext, and
            // an empty object for data.
            this.reqCode = json.optInt(KEY_REQ_CODE, -1);
            this.status = json.optInt(KEY_STATUS, -1);
            this.message = json.optString(KEY_MESSAGE, "");
            this.ext = json.optString(KEY_EXT, "");
            this.data = JsonHelper.optObject(json, KEY_DATA);
        }

        /**
         * 从Json Object序列化之后的json String当中还原一个 CommandResponse对象
         *
         * @param jsonString json对象 {@link CommandResponse#toJsonString()} 的返回值
         * @return 经过反序列化的响应
         */
        public static final CommandResponse fromJson(String jsonString) {
            // Any parse error, including malformed text, is printed and becomes a null return, so
            // callers must check for null.
            try {
                JSONObject json = new JSONObject(jsonString);
                return new CommandResponse(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Only status 0 counts as success; the -1 default for a missing status fails this check.
         */
        public boolean isSuccess() {
            return this.status == 0;
        }

        /**
         * With this constructor status keeps its -1 field default; the other two constructors
         * overwrite it.
         */
        private CommandResponse() {
        }


        /**
         * Fields start as 0 and null: message, ext and data must be set before build, while
         * reqCode and status stay 0 if never set.
         */
        public static class CommandResponseBuilder {
            private int reqCode;
            private int status;
            private String message;
            private String ext;
            private JSONObject data;

            public CommandResponseBuilder setReqCode(int reqCode) {
                this.reqCode = reqCode;
                return this;
            }

            public CommandResponseBuilder setStatus(int status) {
                this.status = status;
                return this;
            }

            public CommandResponseBuilder setMessage(String message) {
                this.message = message;
                return this;
            }

            public CommandResponseBuilder setExt(String ext) {
                this.ext = ext;
                return this;
            }

            public CommandResponseBuilder setData(JSONObject data) {
                this.data = data;
                return this;
            }

            /**
             * Rejects a null message, ext or data with NullPointerException, so toJsonString and
             * callers of getData never see null in those fields.
             */
            public CommandResponse build() {
                Objects.requireNonNull(this.message, "message 信息不能为null");
                Objects.requireNonNull(this.ext, "ext 信息不能为null");
                Objects.requireNonNull(this.data, "data 信息不能为null");
                return new CommandResponse(this);
            }
        }

    }

    /**
     * A command sent to the service side; its type picks the handler, and its reqCode is echoed
     * back in the response.
     */
    public static class CommandRequest {
        /**
         * 代表请求的唯一ID
         * 请求方需要保持ID唯一
         * 响应方需要将类型填回去{@link CommandResponse#reqCode}
         */
        private int reqCode;

        /**
         * 这个指令的参数
         */
        private JSONObject params;

        /**
         * Handler selector; a parsed request without a type gets -1.
         */
        private int type;

        /**
         * Fallback对象反序列化时使用的Req Code
         */
        public static final int DEFAULT_REQ_CODE = -1;

        private static final String KEY_REQ_CODE = "req_code";
        private static final String KEY_TYPE = "type";
        private static final String KEY_PARAMS = "params";

        /**
         * Returns null for any input that is not a JSON object, after printing the exception.
         */
        public static CommandRequest parse(String jsonString) {
            try {
                JSONObject json = new JSONObject(jsonString);
                return new CommandRequest(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        public final JSONObject getParams() {
            return params;
        }

        public final int getType() {
            return this.type;
        }

        public final String toJsonString() {
            JSONObject json = new JSONObject();
            try {
                json.put(KEY_REQ_CODE, this.reqCode);
                json.put(KEY_PARAMS, this.params);
                json.put(KEY_TYPE, this.type);
            } catch (Exception ignore) {
            }
            return json.toString();
        }

        @Override
        public String toString() {
            return toJsonString();
        }

        private CommandRequest(CommandRequestBuilder b) {
            this.reqCode = b.reqCode;
            this.params = b.params;
            this.type = b.type;
        }

        public final int getReqCode() {
            return reqCode;
        }

        /**
         * Unlike the builder, parsing does not require params: a missing or non-object params
         * value leaves getParams returning null. A missing reqCode or type becomes -1.
         */
        private CommandRequest(JSONObject json) {
            this.reqCode = json.optInt(KEY_REQ_CODE, -1);
            this.params = json.optJSONObject(KEY_PARAMS);
            this.type = json.optInt(KEY_TYPE, -1);
        }

        public static class CommandRequestBuilder {
            private int reqCode;
            private int type;
            private JSONObject params;

            public CommandRequestBuilder setReqCode(int reqCode) {
                this.reqCode = reqCode;
                return this;
            }

            public CommandRequestBuilder setType(int type) {
                this.type = type;
                return this;
            }


            public CommandRequestBuilder setParams(JSONObject params) {
                this.params = params;
                return this;
            }

            /**
             * Only params is checked; reqCode and type stay 0 if never set.
             */
            public CommandRequest build() {
                Objects.requireNonNull(params, "params 信息不能为null");
                return new CommandRequest(this);
            }
        }

        private CommandRequest() {
        }

    }


    /**
     * Command调用的结果描述
     * 类似{@link com.ss.union.game.sdk.vcenter.VCenterResult}的东西
     */
    public static class CommandResult {
        /**
         * The presets are shared static instances. setMessage, appendMessage and setExtra change
         * the object itself, so calling them on a preset changes it for every later user.
         */
        public static CommandResult SUCCESS = new CommandResult(0, "调用成功");

        public static CommandResult UNSUPPORTED_API = new CommandResult(9999, "调用的api不支持");

        public static CommandResult PARSE_FAILED = new CommandResult(10000, "解析请求失败,request == null") ;

        public static CommandResult IPC_BINDER_NOT_FOUND = new CommandResult(10001, "找不到对应的IPC Binder");

        public static CommandResult IPC_EXECUTE_ERROR = new CommandResult(10003, "IPC调用执行过程中发生了错误");

        public static CommandResult IPC_NULL_RESULT = new CommandResult(10003, "IPC的结果是null");

        private int code;
        private String message;
        private String extra;

        /**
         * extra starts empty so that a result turned into a response with toResponse passes the
         * builder's null check.
         */
        public CommandResult(int code, String message) {
            this.code = code;
            this.message = message;
            this.extra = "";
        }

        public CommandResult setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Concatenates onto the current text, for example "a" followed by appendMessage("b") gives
         * "ab".
         */
        public CommandResult appendMessage(String message) {
            this.message = this.message + message;
            return this;
        }


        public CommandResult setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        /**
         * The response takes its reqCode from request, or -1 when request is null.
         */
        public CommandResponse toResponse(CommandRequest request) {
            return CommandResponse.fromResult(this, request);
        }
    }

    /**
     * ErrorCode用于多进程的Command调用间传输
     */
    private static class ErrorCode {

        /**
         * 调用成功
         */
        public static final int OK = 0;

        /**
         * 未实现或者不支持的调用类型
         */
        public static final int NOT_SUPPORTED = 9999;
        /**
         * 调用参数为空
         */
        public static final int REQUEST_NULL = 10000;

        /**
         * 找不到调用的binder
         */
        public static final int BINDER_NOT_FOUND = 10001;

        /**
         * 预留
         */
        public static final int RESERVED = 10002;

        /**
         * IPC执行中发生了错误
         */
        public static final int IPC_FAILED = 10003;
    }

    public static class InternalCode {
        public static final int CODE_999 = 999;

        public static final int CODE_1000 = 1000;

        public static final int CODE_1001 = 1001;

        public static final int CODE_1002 = 1002;

        public static final int CODE_1003 = 1003;
    }
}
