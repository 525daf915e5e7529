package com.example.game;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.ss.union.game.sdk.core.base.init.provider.SdkInitializer;
import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;
import com.ss.union.game.sdk.internal.protocol.ProtocolHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The example game: its config is in examples/res (lg_app_id and settings); it starts the SDK and then
 * calls what a game calls. VGameCore.init / isSdkInitSuccess / openPrivacyProtocol hand straight to
 * SdkInitializer and ProtocolHelper, which are called here until VGameCore enters the build.
 */
public class ExampleGameActivity extends Activity {
    /** What came back from the SDK, in order. */
    public final List<String> results = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new TextView(this));
        SdkInitializer.init(this, new LGSdkInitCallback() {
            @Override
            public void onInitSuccess() {
                results.add("init success, isSdkInitSuccess=" + SdkInitializer.isInitSuccess());
                ProtocolHelper.openPrivacyProtocol(null);
            }

            @Override
            public void onInitFailed(int code, String message) {
                results.add("init failed: " + code + " " + message);
            }
        });
    }
}
