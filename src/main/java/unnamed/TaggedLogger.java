package unnamed;

import android.util.Log;

import java.util.Locale;

public class TaggedLogger {
    public final String tag;
    public final String tagPrefix;
    public final int minLevel;

    public TaggedLogger(String tag, String... tags) {
        this(tag, formatTags(tags));
    }

    /**
     * ("a", "b") becomes "[a,b] " and no tags become "". The length > 1 test puts a comma before
     * every tag except the first.
     */
    private static String formatTags(String... strArr) {
        if (strArr.length == 0) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append('[');
        for (String tag : strArr) {
            if (stringBuilder.length() > 1) {
                stringBuilder.append(",");
            }
            stringBuilder.append(tag);
        }
        stringBuilder.append(']').append(' ');
        return stringBuilder.toString();
    }

    public void debug(String message, Object... args) {
        if (isLoggable(3)) {
            Log.d(this.tag, formatMessage(message, args));
        }
    }

    /**
     * Logged regardless of minLevel.
     */
    public void error(String str, Object... objArr) {
        Log.e(this.tag, formatMessage(str, objArr));
    }

    public String formatMessage(String message, Object... args) {
        // Formatting runs only when arguments are given, so a '%' in a message without arguments
        // passes through unchanged.
        if (args != null && args.length > 0) {
            message = String.format(Locale.US, message, args);
        }
        return this.tagPrefix.concat(message);
    }

    public boolean isLoggable(int logLevel) {
        return this.minLevel <= logLevel;
    }

    public TaggedLogger(String tag, String tagPrefix) {
        this.tagPrefix = tagPrefix;
        this.tag = tag;
        new LogTagValidator(tag);

        // Lowest level from VERBOSE (2) up to ASSERT (7) that is loggable for this tag
        int minLevel = 2;
        // If no level is loggable, minLevel ends at 8 and isLoggable is false for every level.
        while (7 >= minLevel && !Log.isLoggable(this.tag, minLevel)) {
            minLevel++;
        }
        this.minLevel = minLevel;
    }
}
