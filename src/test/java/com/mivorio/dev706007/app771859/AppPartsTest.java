/*
 * Robolectric checks of two app parts: the decode format of the Glide singleton and the flag test
 * in FlagUtils.isFlagSet.
 */
package com.mivorio.dev706007.app771859;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AppPartsTest {

    @Test
    public void glideTakesDecodeFormatFromManifestModule() throws Exception {
        Glide glide = Glide.get(RuntimeEnvironment.getApplication());
        // Read by reflection from Glide's private decodeFormat field, so renaming that field
        // inside Glide breaks this test.
        Field decodeFormat = Glide.class.getDeclaredField("decodeFormat");
        decodeFormat.setAccessible(true);
        assertEquals(DecodeFormat.PREFER_ARGB_8888, decodeFormat.get(glide));
    }

    @Test
    public void flagIsBitEightAlone() {
        // From these cases: 8 and 0xFF both contain the bit of value 8 and return true; 0xF7 is
        // 0xFF without that bit and returns false.
        assertTrue(FlagUtils.isFlagSet(8));
        assertTrue(FlagUtils.isFlagSet(0xFF));
        assertFalse(FlagUtils.isFlagSet(0xF7));
    }
}
