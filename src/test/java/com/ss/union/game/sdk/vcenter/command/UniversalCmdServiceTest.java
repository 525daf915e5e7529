/*
 * A single Robolectric test of UniversalCmdService called through its AIDL stub. A handler for
 * type 7 is registered, and commands go in as JSON text to executeCommand and dispatchAsync.
 * Answers are JSON with req_code, status and message. The test checks them for four cases: a
 * handled command, an unknown type, text that is not JSON, and an async handler that answers null.
 */
package com.ss.union.game.sdk.vcenter.command;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.ss.union.game.sdk.vcenter.IUniversalCmdCallback;
import com.ss.union.game.sdk.vcenter.IUniversalCmdService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UniversalCmdServiceTest {

    /**
     * Over the binder: a command of a registered type goes to its handler, at once or later; an
     * unknown type is unsupported (9999) and unreadable JSON a parse failure (10000), each with its
     * request code.
     */
    @Test
    public void commandsReachTheirHandlerOrAnswerWhyNot() throws Exception {
        UniversalCmdService service = new UniversalCmdService();
        service.registerHandler(new CommandHandler() {
            @Override
            public int getType() {
                return 7;
            }

            @Override
            public CommandProtocol.CommandResponse handle(CommandProtocol.CommandRequest request, Intent intent) {
                // Status 0 and a message built from params.who; the request is passed along, and
                // the test expects its req_code 3 back in the answer.
                return CommandProtocol.CommandResponse.ofCode(0, "hello " + request.getParams().optString("who"), request);
            }

            @Override
            public void handleAsync(CommandProtocol.CommandRequest request, Intent intent, CommandCallback callback) {
                // Answers null, which the test expects to come back as status 10003.
                callback.onResponse(null);
            }
        });
        // The test reads later[0] right after dispatchAsync returns, so it expects the call and
        // its callback to have run on this thread.
        IUniversalCmdService game = IUniversalCmdService.Stub.asInterface(service);
        JSONObject hello = new JSONObject(game.executeCommand("{\"req_code\":3,\"type\":7,\"params\":{\"who\":\"v\"}}", null));
        assertEquals("3 0 hello v", hello.getInt("req_code") + " " + hello.getInt("status") + " " + hello.getString("message"));
        // Type 8 has no handler: status 9999, with req_code 4 still echoed.
        JSONObject unknown = new JSONObject(game.executeCommand("{\"req_code\":4,\"type\":8}", null));
        assertEquals("4 9999", unknown.getInt("req_code") + " " + unknown.getInt("status"));
        // Text that is not JSON carries no req_code to echo, so only the status 10000 is checked.
        assertEquals(10000, new JSONObject(game.executeCommand("not json", null)).getInt("status"));
        final String[] later = new String[1];
        game.dispatchAsync("{\"req_code\":5,\"type\":7,\"params\":{}}", null, new IUniversalCmdCallback.Stub() {
            @Override
            public void onResult(String response) {
                later[0] = response;
            }
        });
        assertEquals(10003, new JSONObject(later[0]).getInt("status"));
    }
}
