/*
 * Checks that RetrofitManager.get throws BlankBaseUrlException while RetrofitConst.BASE_URL is
 * null or blank. Once a URL is set, the Retrofit it returns carries exactly that base URL.
 */
package cn.belvelix.common.retrofit.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import cn.belvelix.common.retrofit.helper.utils.BlankBaseUrlException;
import cn.belvelix.common.retrofit.helper.utils.RetrofitConst;

import org.junit.Test;

/** Requests wait for the server address: none may go out before the configuration gave it. */
public class RetrofitManagerTest {
    @Test
    public void noClientBeforeTheBaseUrlThenOneOnIt() {
        // BASE_URL is shared static state, so it is reset first and the checks run in order from
        // null, to blank, to valid.
        RetrofitConst.Companion.setBASE_URL(null);
        assertThrows(BlankBaseUrlException.class, RetrofitManager.Companion::get);
        // A value made only of whitespace is rejected just like null.
        RetrofitConst.Companion.setBASE_URL(" ");
        assertThrows(BlankBaseUrlException.class, RetrofitManager.Companion::get);
        RetrofitConst.Companion.setBASE_URL("http://127.0.0.1:1/rest/");
        assertEquals("http://127.0.0.1:1/rest/", RetrofitManager.Companion.get().retrofit().baseUrl().toString());
    }
}
