package com.cisco.util;

/**
 * A bundle whose messages are given as rows of key and message.
 */
public abstract class ListResourceBundle extends ResourceBundle {

    protected abstract Object[][] getContents();

    public String getString(String key) {
        Object[][] contents = getContents();
        // The first row whose key matches wins, so a later duplicate key is never returned.
        for (int i = 0; i < contents.length; i++) {
            if (contents[i][0].equals(key))
                return (String)contents[i][1];
        }
        return null;
    }
}
