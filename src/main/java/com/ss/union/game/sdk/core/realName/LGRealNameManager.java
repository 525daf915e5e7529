/*
 * Declares the real-name calls a game can make: checking the device's status, opening verification
 * from an Activity, and setting global callbacks for anti-addiction and real-name results.
 */
package com.ss.union.game.sdk.core.realName;

import android.app.Activity;

import com.ss.union.game.sdk.core.antiAddiction.callback.LGAntiAddictionGlobalCallback;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;

/**
 * Real-name verification as the game reaches it through VGameCore.getRealNameManager().
 */
public interface LGRealNameManager {

    void checkDeviceRealName(LGRealNameCallback callback);

    void realNameAuth(Activity activity);

    void setAntiAddictionGlobalCallback(LGAntiAddictionGlobalCallback callback);

    void setGlobalRealNameAuthCallback(LGRealNameCallback callback);
}
