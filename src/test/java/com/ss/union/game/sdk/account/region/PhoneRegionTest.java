/*
 * Checks PhoneRegion.isValidPhoneNumber against digit counts per dial code. For +86, eleven digits
 * pass with spaces ignored, while ten fail, as does an empty number. For +886, nine digits pass
 * but a leading zero fails. For +1, ten digits fail.
 */
package com.ss.union.game.sdk.account.region;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhoneRegionTest {

    @Test
    public void minimumLengthFollowsTheDialCode() {
        assertFalse(PhoneRegion.isValidPhoneNumber("", "+86"));
        assertTrue(PhoneRegion.isValidPhoneNumber("138 0013 8000", "+86"));
        assertFalse(PhoneRegion.isValidPhoneNumber("1380013800", "+86"));
        assertTrue(PhoneRegion.isValidPhoneNumber("91234567", "+853"));
        assertFalse(PhoneRegion.isValidPhoneNumber("091234567", "+886"));
        assertTrue(PhoneRegion.isValidPhoneNumber("912345678", "+886"));
        assertFalse(PhoneRegion.isValidPhoneNumber("9123456789", "+1"));
    }
}
