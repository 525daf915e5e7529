/*
 * Checks how APConfig.Builder treats its input: an empty or null value becomes APConfig.UNSET, a
 * given value is kept as is, and a field never set stays null.
 */
package com.bytedance.game.antiplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class APConfigTest {

    @Test
    public void emptyValuesBecomeUnsetAndUntouchedOnesStayNull() {
        APConfig config = new APConfig.Builder().setApplication("").setDeviceId(null).setUserId("42").build();
        assertEquals(APConfig.UNSET, config.appID);
        assertEquals(APConfig.UNSET, config.deviceID);
        assertEquals("42", config.userID);
        assertNull(config.channel);
    }
}
