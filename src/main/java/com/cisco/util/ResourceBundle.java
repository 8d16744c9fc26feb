package com.cisco.util;

import com.cisco.text.LocaleFormat;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A bundle of messages chosen for a browser's list of languages.
 */
public abstract class ResourceBundle {

    /**
     *  Return the message for the key, or null when the bundle doesn't hold it.
     */
    public abstract String getString(String key);

    /**
     *  Return the message for the key with its {0}, {1}... filled from args. An apostrophe
     *  in the message is kept as written.
     */
    public String format(String key, Object[] args) {
        // Apostrophes are doubled because MessageFormat treats a single one as a quote.
        return MessageFormat.format(getString(key).replace("'", "''"), args);
    }

    /**
     *  Return the bundle class baseName_locale for the first of the languages that has one,
     *  else the class baseName itself. The charsets are not used.
     */
    public static ResourceBundle getBundle(String baseName, String languages, String charsets)
            throws ReflectiveOperationException {
        // The candidates always end with the root locale, so the plain baseName class is tried
        // last.
        for (Locale locale : candidates(languages)) {
            try {
                // Only a missing class moves on to the next locale; any other reflective failure
                // ends the search.
                return (ResourceBundle)Class.forName(name(baseName, locale)).getDeclaredConstructor().newInstance();
            } catch (ClassNotFoundException e) {
                // try the next locale
            }
        }
        // Reached only when not even the baseName class exists.
        throw new ClassNotFoundException(baseName);
    }

    /**
     *  The locales to try for an Accept-Language value such as "fr-CA, en;q=0.5", in order:
     *  for each entry language_COUNTRY and then language, and last the root locale.
     */
    static List<Locale> candidates(String languages) {
        List<Locale> locales = new ArrayList<Locale>();
        if (languages != null) {
            for (String entry : languages.split(",")) {
                // Anything after ";", such as a q-value, is ignored. Entries keep header order and
                // are not sorted by q. For "fr-CA, en;q=0.5" the order is fr_CA, fr, en, root.
                Locale locale = LocaleFormat.parseLocale(entry.split(";")[0]);
                // Skips empty entries, such as one between two commas.
                if (locale.getLanguage().length() == 0)
                    continue;
                if (locale.getCountry().length() > 0)
                    locales.add(locale);
                // A language named twice is added twice and simply tried again.
                locales.add(new Locale(locale.getLanguage()));
            }
        }
        locales.add(Locale.ROOT);
        return locales;
    }

    static String name(String baseName, Locale locale) {
        // The root locale's name is empty, so it is special-cased to avoid a trailing "_". For
        // example, base_fr_CA.
        return locale.equals(Locale.ROOT) ? baseName : baseName + "_" + locale;
    }
}
