/*
 * Checks the lookups from names and codes to Constants' service entries, including what each
 * lookup returns for unknown, null or wrongly cased input.
 */
package com.prilanor.rocketagentapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.prilanor.rocketagentapp.utils.Constants;

import org.junit.Test;

/** The service code lookups of Constants. */
public class ConstantsTest {

    @Test
    public void serviceCodeLookups() {
        assertEquals(Constants.ELECTRICITY.MDE, Constants.ELECTRICITY.fromName("MDE"));
        assertEquals("Processing Cycle", Constants.ELECTRICITY.fromName("MDE").optional2);
        assertEquals(Constants.ELECTRICITY.TTE, Constants.ELECTRICITY.fromName("TTE"));
        // Name lookups are case-sensitive: "mde" falls back to DEFAULT, as do null and the empty
        // string.
        assertEquals(Constants.ELECTRICITY.DEFAULT, Constants.ELECTRICITY.fromName("mde"));
        assertEquals(Constants.ELECTRICITY.DEFAULT, Constants.ELECTRICITY.fromName(null));

        assertEquals(Constants.GAS.MMG, Constants.GAS.fromName("MMG"));
        assertEquals(Constants.GAS.DEFAULT, Constants.GAS.fromName(""));

        // LANDLINE looks entries up by number; an unknown code such as 0 gives DEFAULT.
        assertEquals(Constants.LANDLINE.BSNL, Constants.LANDLINE.fromCode(86));
        assertEquals(Constants.LANDLINE.MTNL, Constants.LANDLINE.fromCode(33));
        assertEquals(Constants.LANDLINE.DEFAULT, Constants.LANDLINE.fromCode(0));

        // INSTANT_SERVICE_TYPE returns null rather than a default and matches the whole string, so
        // the reversed "ELECTRICITY,GAS" is not found.
        assertEquals(Constants.INSTANT_SERVICE_TYPE.GAS_ELEX, Constants.INSTANT_SERVICE_TYPE.fromName("GAS,ELECTRICITY"));
        assertEquals(Constants.INSTANT_SERVICE_TYPE.DTH_CONNECTION, Constants.INSTANT_SERVICE_TYPE.fromName("CONNECTION"));
        assertNull(Constants.INSTANT_SERVICE_TYPE.fromName("ELECTRICITY,GAS"));
        assertNull(Constants.INSTANT_SERVICE_TYPE.fromName("gas"));
        assertNull(Constants.INSTANT_SERVICE_TYPE.fromName(null));
    }
}
