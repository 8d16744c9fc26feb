package com.cisco.util;

import java.io.FileNotFoundException;
import java.io.FilterInputStream;
import java.io.InputStream;
import java.util.Locale;

/**
 * The bytes of a classpath resource chosen for a browser's list of languages.
 */
public class StreamBundle extends FilterInputStream {
    /**
     * Kept so the caller can tell which language matched.
     */
    private final Locale locale;

    private StreamBundle(InputStream in, Locale locale) {
        super(in);
        this.locale = locale;
    }

    /**
     *  Return the resource baseName_locale+extension for the first of the languages that has
     *  one, else baseName+extension. The charsets are not used.
     */
    public static StreamBundle getBundle(String baseName, String extension, String languages, String charsets)
            throws FileNotFoundException {
        // Uses the same locale order as ResourceBundle, ending with the plain resource.
        for (Locale locale : ResourceBundle.candidates(languages)) {
            // Names are relative to the classpath root. A missing resource gives null.
            InputStream in = StreamBundle.class.getClassLoader()
                .getResourceAsStream(ResourceBundle.name(baseName, locale) + extension);
            if (in != null)
                return new StreamBundle(in, locale);
        }
        throw new FileNotFoundException(baseName + extension);
    }

    /**
     *  Return the locale of the resource found, the root locale for the plain one.
     */
    public Locale getLocale() {
        return locale;
    }
}
