package com.ss.union.game.sdk.core.antiAddiction.callback;

import com.ss.union.game.sdk.core.antiAddiction.bean.LGAntiAddictionGlobalResult;

/**
 * Told when the anti-addiction limit ends the game's play.
 */
public interface LGAntiAddictionGlobalCallback {

    /**
     * LGAntiAddictionGlobalResult has no fields; receiving it is the whole message.
     */
    void onTriggerAntiAddiction(LGAntiAddictionGlobalResult result);
}
