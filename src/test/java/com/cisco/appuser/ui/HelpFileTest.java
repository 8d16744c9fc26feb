/*
 * Checks that getHelpFile returns the help path, relative to the web root, under the folder of the
 * first language that has the file, else under default, and null when neither exists.
 */
package com.cisco.appuser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HelpFileTest {
    @Rule
    public TemporaryFolder webapp = new TemporaryFolder();

    @Test
    public void helpFileIsTheFirstLanguagesElseTheDefault() throws Exception {
	String instPath = webapp.getRoot().getPath() + File.separator;
	AppUserUIBuilder builder = new AppUserUIBuilder();
	assertNull(builder.getHelpFile(instPath, "a/b.html", "fr-CA"));

	webapp.newFolder("default", "help", "a");
	webapp.newFile("default/help/a/b.html");
	webapp.newFolder("fr", "help", "a");
	webapp.newFile("fr/help/a/b.html");
	// de has no folder, and fr-CA falls back to its language fr.
	assertEquals("fr/help/a/b.html", builder.getHelpFile(instPath, "a/b.html", "de, fr-CA"));
	assertEquals("default/help/a/b.html", builder.getHelpFile(instPath, "a/b.html", "de-AT, en"));
    }
}
