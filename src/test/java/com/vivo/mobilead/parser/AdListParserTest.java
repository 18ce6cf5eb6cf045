/*
 * Tests AdListParser and AdObjectParser on hand-built JSON answers. Each test checks the
 * RequestException thrown and, for one source and version pair, the switch on ExitFloatManager.
 * parseFails turns a missing exception into a test failure and otherwise returns the caught
 * exception for the asserts. tearDown switches the exit float back on, because ExitFloatManager is
 * a singleton and one test switches it off.
 */
package com.vivo.mobilead.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.vivo.mobilead.network.RequestException;
import com.vivo.mobilead.unified.base.error.ErrorCodes;
import com.vivo.mobilead.unified.exitFloat.ExitFloatManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The answer's keys are hidden strings (all ""), so code, message and list share one key here.
@RunWith(RobolectricTestRunner.class)
public class AdListParserTest {

    @After
    public void tearDown() {
        ExitFloatManager.getInstance().setEnabled(true);
    }

    private static RequestException parseFails(ResponseParser parser, JSONObject answer) throws Exception {
        try {
            parser.parse(answer);
        } catch (RequestException e) {
            return e;
        }
        // fail throws, so the return that follows is never reached; it only completes the method.
        fail("no RequestException");
        return null;
    }

    @Test
    public void aServerErrorBecomesARequestExceptionWithItsCode() throws Exception {
        // The single entry serves as the code, and 40218 is turned into an exception carrying that
        // code.
        RequestException e = parseFails(new AdListParser(1, 0), new JSONObject().put("", 40218));

        assertEquals(40218, e.getCode());
        // The message is what ErrorCodes maps 40218 to, or "40218" itself when no mapping exists.
        assertEquals(ErrorCodes.getMessageOrDefault(40218, "40218"), e.getMsg());
    }

    @Test
    public void theExitFloatIsSwitchedOffOnlyForItsSourceAndVersion() throws Exception {
        JSONObject answer = new JSONObject().put("", 20240401);

        // With source 5 and version 42 the flag stays on; in this test only version 43 switches it
        // off.
        parseFails(new AdListParser(5, 42), answer);
        assertTrue(ExitFloatManager.getInstance().isEnabled());

        RequestException e = parseFails(new AdListParser(5, 43), answer);
        assertFalse(ExitFloatManager.getInstance().isEnabled());
        // The exception still carries the answer's code after the switch.
        assertEquals(20240401, e.getCode());
    }

    @Test
    public void noAnswerOrASuccessWithoutAListFails() throws Exception {
        // A null answer fails with 402123; an answer whose code 1 means success, but whose list
        // under the same key is an int, fails with 402121.
        assertEquals(402123, parseFails(new AdListParser(1, 0), null).getCode());
        assertEquals(402121, parseFails(new AdListParser(1, 0), new JSONObject().put("", 1)).getCode());
    }

    @Test
    public void aSingleMaterialErrorBecomesARequestException() throws Exception {
        // AdObjectParser turns the same server code into a RequestException.
        assertEquals(40218, parseFails(new AdObjectParser(), new JSONObject().put("", 40218)).getCode());
    }
}
