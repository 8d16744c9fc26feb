package com.cisco.text;

import java.util.Locale;

public class LocaleFormat {

    /**
     *  Return the locale of one language entry such as "en_US", "en-us" or " fr",
     *  with the language in lower case and the country in upper case.
     */
    public static Locale parseLocale(String entry) {
        // Trimming drops the space after a comma in Accept-Language, and "-" and "_" both separate
        // language from country.
        String[] parts = entry.trim().split("[-_]");
        // Parts past the country are dropped. An empty entry yields an empty language.
        return new Locale(parts[0], parts.length > 1 ? parts[1] : "");
    }
}
