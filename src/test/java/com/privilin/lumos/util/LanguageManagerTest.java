/*
 * Exercises LanguageManager under device locales set by Robolectric qualifiers. Agreement
 * documents get the "_zh" suffix for Chinese and "_en" for French. Language and country come from
 * the locale. A language saved with saveNowLanguage lets hasLanguageChange notice a later locale
 * switch, after which SyncAppLanguage applies the new locale to the context's resources.
 */
package com.privilin.lumos.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class LanguageManagerTest {

    @Test
    @Config(qualifiers = "zh-rCN")
    public void chineseDeviceGetsChineseAgreementsAndHeaders() {
        LanguageManager lm = LanguageManager.Get();
        assertEquals("_zh", lm.getAgreementLanguage());
        assertEquals("zh", lm.getDeviceLanguage());
        assertEquals("CN", lm.getDeviceCountry());
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    public void otherLanguagesGetEnglishAgreements() {
        assertEquals("_en", LanguageManager.Get().getAgreementLanguage());
    }

    @Test
    @Config(qualifiers = "en-rUS")
    public void aLanguageChangeIsSeenAfterTheLastScreenStopped() {
        Context context = RuntimeEnvironment.getApplication();
        LanguageManager lm = LanguageManager.Get();
        // saveNowLanguage records en as the baseline that hasLanguageChange compares with, so the
        // first check is false.
        lm.saveNowLanguage(context);
        assertFalse(lm.hasLanguageChange());

        // Changing the qualifiers mid-test alters the live configuration but not the saved
        // baseline, so the switch to de is seen.
        RuntimeEnvironment.setQualifiers("de-rDE");
        assertTrue(lm.hasLanguageChange());
        lm.SyncAppLanguage(context);
        assertEquals("de", context.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
