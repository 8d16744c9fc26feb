/*
 * Exercises getPage on page templates. It checks that tags are filled from messages for the
 * best-matching language, and that unknown or unclosed tags stay as written. It also checks that
 * repeated calls don't keep files open and that an unknown page yields an empty string.
 */
package com.cisco.appuser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.management.ManagementFactory;

import org.junit.Test;

import com.sun.management.UnixOperatingSystemMXBean;

public class AppUserUIBuilderTest {
    private final AppUserUIBuilder builder = new AppUserUIBuilder();

    @Test
    public void pageHasEveryTagFilled() {
        String page = builder.getPage("download_icd", "fr-CA, en;q=0.5", "utf-8");
        assertTrue(page.contains("<h1>Download IP ICD Desktop Client</h1>"));
        assertTrue(page.contains("Please save the file as Your IP ICD Desktop client folder\\ccndir.ini <P>"
            + " The default IP ICD Desktop client folder is <BR> c:\\Program Files\\wfavvid\\ <P>"
            + " Please create the folder if it doesn't already exist."));
        // A leftover percent sign here would mean some tag in the template was not replaced.
        assertFalse(page.contains("%"));
    }

    @Test
    public void pageFallsBackFromCountryToLanguage() {
        // Candidates run de_AT, de, fr_CA, fr, root; the French text shows that neither de entry
        // nor fr_CA gave a template, so plain fr won.
        assertEquals("fr Help\n", builder.getPage("rules", "de-AT, fr-CA;q=0.8", null));
    }

    @Test
    public void unknownTagsAndEscapedDelimiterAreKept() {
        assertEquals("Help %nope% 100% %open\n", builder.getPage("rules", "de", null));
    }

    @Test
    public void pageClosesItsTemplate() {
        UnixOperatingSystemMXBean os = (UnixOperatingSystemMXBean)ManagementFactory.getOperatingSystemMXBean();
        // If each call leaked one descriptor, 100 calls would add 100; the bound of 50 leaves room
        // for files the JVM opens for other reasons.
        long open = os.getOpenFileDescriptorCount();
        for (int i = 0; i < 100; i++)
            builder.getPage("rules", "de", null);
        assertTrue(os.getOpenFileDescriptorCount() < open + 50);
    }

    @Test
    public void missingPageIsEmpty() {
        assertEquals("", builder.getPage("nosuchpage", "en", null));
    }
}
