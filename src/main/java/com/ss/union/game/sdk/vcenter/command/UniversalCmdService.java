/*
 * Serves the IPC binder interface by parsing each incoming command string into a CommandRequest
 * and choosing a registered CommandHandler by the request's type. When no handler is registered
 * for that type, it falls back to a default handler. executeCommand returns the handler's response
 * as a JSON string, dispatch runs the handler and drops its result, and dispatchAsync passes the
 * response to the caller's remote callback. A command that cannot be parsed is logged when debug
 * is on, and is answered with the PARSE_FAILED response where the method has a way to answer.
 */
package com.ss.union.game.sdk.vcenter.command;

import android.content.Intent;
import android.os.RemoteException;
import android.util.Log;

import com.ss.union.game.sdk.vcenter.IUniversalCmdCallback;
import com.ss.union.game.sdk.vcenter.IUniversalCmdService;

import java.util.HashMap;
import java.util.Map;

/**
 * 基于Command命令模式的ipc IBinder调用
 * 通过CommandHandler框架实现服务端的调用
 */
public class UniversalCmdService extends IUniversalCmdService.Stub {
    private static final String TAG = "UniversalCmd";

    /**
     * Holds one handler per type; registering another handler with the same type replaces the
     * earlier one.
     */
    private Map<Integer, CommandHandler> handlers = new HashMap<>();

    private CommandHandler defaultHandler = new DefaultCommandHandler();

    /**
     * Gates every log call in this class; disableDebug turns it off, and nothing here turns it
     * back on.
     */
    private boolean debugEnabled = true;

    /**
     * Built with a null request, so the response carries reqCode -1 and status 10000.
     */
    public static CommandProtocol.CommandResponse errorResponse() {
        return CommandProtocol.CommandResult.PARSE_FAILED.toResponse(null);
    }

    public void disableDebug() {
        this.debugEnabled = false;
    }

    /**
     * A null logger is ignored, which keeps logger non-null for every log call.
     */
    public void setLogger(CmdLogger l) {
        if (l == null) {
            return;
        }
        this.logger = l;
    }

    private CmdLogger logger = new CmdLogger() {
        @Override
        public void debug(String tag, String message) {
            Log.d(tag, message);
        }

        @Override
        public void error(String tag, String message) {
            Log.e(tag, message);
        }

        @Override
        public void error(String tag, String message, Throwable throwable) {
            Log.e(tag, message, throwable);
        }
    };

    @Override
    public String executeCommand(String cmd, Intent intent) throws RemoteException {
        CommandProtocol.CommandRequest r = CommandProtocol.CommandRequest.parse(cmd);
        if (r == null) {
            if (debugEnabled) {
                logger.error(TAG, "request == null;cmd = " + cmd);
            }
            return errorResponse().toJsonString();
        }
        // 执行命令
        return findHandler(r).handle(r, intent).toJsonString();
    }

    /**
     * 注册Command的处理器{@link CommandHandler}
     */
    public void registerHandler(CommandHandler handler) {
        // Keyed by handler.getType(), which must equal the type the sender puts in its
        // CommandRequest.
        handlers.put(handler.getType(), handler);
    }

    CommandHandler findHandler(CommandProtocol.CommandRequest request) {
        // An unknown type is not an error for the caller: the request goes to defaultHandler, and
        // the miss is only logged.
        CommandHandler commandHandler = handlers.get(request.getType());
        if (commandHandler == null) {
            if (debugEnabled) {
                logger.error(TAG, "失败执行命令: " + request.toJsonString() + ",return defaultHandler");
            }
            return defaultHandler;
        }
        return commandHandler;
    }

    @Override
    public void dispatch(String cmd, Intent intent) throws RemoteException {
        CommandProtocol.CommandRequest r = CommandProtocol.CommandRequest.parse(cmd);
        if (r == null) {
            if (debugEnabled) {
                logger.error(TAG, "request == null;cmd = " + cmd);
            }
            return;
        }
        // The handler's response is discarded, and a parse failure above is only logged, so the
        // caller gets no result either way.
        findHandler(r).handle(r, intent);
    }

    @Override
    public void dispatchAsync(String cmd, Intent intent, IUniversalCmdCallback callback) throws RemoteException {
        CommandProtocol.CommandRequest r = CommandProtocol.CommandRequest.parse(cmd);
        if (r == null) {
            if (debugEnabled) {
                logger.error(TAG, "request == null;cmd = " + cmd);
            }
            callback.onResult(errorResponse().toJsonString());
            return;
        }
        // 执行命令
        findHandler(r).handleAsync(r, intent, new CommandCallback() {
            @Override
            public void onResponse(CommandProtocol.CommandResponse response) {
                // A null response is replaced with IPC_NULL_RESULT tied to r, so the caller still
                // gets a reqCode to match. A RemoteException from the callback is printed and
                // dropped.
                try {
                    CommandProtocol.CommandResponse result = response != null
                        ? response : CommandProtocol.CommandResult.IPC_NULL_RESULT.toResponse(r);
                    callback.onResult(result.toJsonString());
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
