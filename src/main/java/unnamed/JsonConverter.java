/*
 * Converts plain Java values and ValueEntity trees into ScriptValue objects, and parses date
 * strings into UTC epoch milliseconds. fromObject and fromEntity recurse through nested maps,
 * lists and child entities, and pass every string through StringTransforms when that is enabled.
 * parseDate splits its input into tokens with findDelimiter. Each token is assigned to the first
 * still-unset time, day, month or year field whose pattern matches it whole. Unsupported input
 * goes to Requirements.fail, after which the methods return null or 0.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class JsonConverter {

    public static ScriptValue fromObject(Object obj) {
        if (obj == null) {
            return ScriptValue.NULL;
        }

        if (obj instanceof String) {
            String str = (String) obj;
            if (StringTransforms.enabled) {
                str = (String) StringTransforms.transformer.transform(str);
            }
            return new CharWrapper(str);
        } else if (obj instanceof Double) {
            return new NumberValue((Double) obj);
        } else if (obj instanceof Long) {
            return new NumberValue(((Long) obj).doubleValue());
        } else if (obj instanceof Integer) {
            return new NumberValue(((Integer) obj).doubleValue());
        } else if (obj instanceof Boolean) {
            return new BooleanValue((Boolean) obj);
        } else if (obj instanceof Map) {
            ObjectValue objVal = new ObjectValue();
            Map<?, ?> map = (Map<?, ?>) obj;

            for (Object key : map.keySet()) {
                // The value is converted before the null-key check, so an invalid value under a
                // null key still fails. Non-string keys are stored by their toString text.
                ScriptValue value = fromObject(map.get(key));
                if (key != null) {
                    String keyStr = key instanceof String ? (String) key : key.toString();
                    objVal.put(keyStr, value);
                }
            }
            return objVal;
        } else if (obj instanceof List) {
            ArrayValue arrVal = new ArrayValue();
            List<?> list = (List<?>) obj;

            for (Object o : list) {
                ScriptValue value = fromObject(o);
                // Inserting at the current size appends, which keeps the list order.
                arrVal.add(arrVal.size(), value);
            }

            return arrVal;
        } else {
            // Any other type, such as a Float or an array, is rejected.
            Requirements.fail("Invalid value type");
            return null;
        }
    }

    public static ScriptValue fromEntity(ValueEntity entity) {
        if (entity == null) {
            return ScriptValue.UNDEFINED;
        }

        // Types are offset by one: getType() 2 is a string, 3 a number, 4 a boolean and 5 a named
        // list; 1 and all other values fail.
        switch (entity.getType() - 1) {
            case 1: {
                if (entity.hasString()) {
                    String str = entity.getString();
                    if (StringTransforms.enabled) {
                        str = (String) StringTransforms.transformer.transform(str);
                    }
                    return new CharWrapper(str);
                }
                // A string entity without a value becomes EMPTY_STRING instead of null.
                return ScriptValue.EMPTY_STRING;
            }
            case 2: {
                // A missing number or boolean is passed on as null rather than rejected.
                Double num = entity.hasNumber() ? entity.getNumber() : null;
                return new NumberValue(num);
            }
            case 3: {
                Boolean bool = entity.hasBool() ? entity.getBool() : null;
                return new BooleanValue(bool);
            }
            case 4: {
                List<ValueEntity> entityList = entity.getChildren();
                List<ScriptValue> values = new ArrayList<>();

                for (ValueEntity child : entityList) {
                    ScriptValue scriptValue = fromEntity(child);
                    values.add(scriptValue);
                }

                String name = entity.getName();
                return new NamedValue(name, values);
            }
            default: {
                Requirements.fail("Unknown type found. Cannot convert entity");
                return null;
            }
        }
    }

    /**
     * Returns the index of the first character in [startIndex, endIndex) that is a token character
     * when negated is false, or a delimiter when negated is true, or endIndex if none is found.
     * Token characters are digits, ASCII letters, ':', control characters other than tab, and
     * anything from 0x7f up. For example, in "09 Jun" from 0 with negated true, the result is 2.
     */
    public static int findDelimiter(String str, int startIndex, int endIndex, boolean negated) {
        int i;

        for (i = startIndex; i < endIndex; i++) {
            char c = str.charAt(i);
            boolean isAlnum = (c < ' ' && c != '\t' || c >= '\u007f' || ('0' <= c && c < ':') || ('a' <= c && c < '{') || ('A' <= c && c < '['));
            boolean isDelim = isAlnum || c == ':';
            if (isDelim == !negated) {
                break;
            }
        }

        return i;
    }

    public static long parseDate(int length, String str) {
        // Skips any leading delimiters to reach the first token.
        int start = findDelimiter(str, 0, length, false);

        Pattern dayPattern = DatePatterns.dayPattern;
        Pattern monthPattern = DatePatterns.monthPattern;
        Pattern timePattern = DatePatterns.timePattern;
        Pattern yearPattern = DatePatterns.yearPattern;

        // One matcher is reused: each token sets its region and switches pattern, and matches()
        // must cover the whole token.
        Matcher matcher = timePattern.matcher(str);

        int year = -1;
        int month = -1;
        int day = -1;
        int hour = -1;
        int minute = -1;
        int second = -1;

        while (start < length) {
            // The search starts one past start because that character is already a token
            // character; end is the first delimiter after it, or length.
            int end = findDelimiter(str, start + 1, length, true);

            matcher.region(start, end);

            // Fields are tried in the order time, day, month, year, and each is taken from the
            // first token that fits; later tokens of an already-filled kind fall through to the
            // remaining patterns.
            if (hour == -1 && matcher.usePattern(timePattern).matches()) {
                hour = Integer.parseInt(matcher.group(1));
                minute = Integer.parseInt(matcher.group(2));
                second = Integer.parseInt(matcher.group(3));
            } else if (day == -1 && matcher.usePattern(dayPattern).matches()) {
                day = Integer.parseInt(matcher.group(1));
            } else if (month == -1 && matcher.usePattern(monthPattern).matches()) {
                String monthStr = matcher.group(1);

                Locale locale = Locale.US;
                String lowerCase = monthStr.toLowerCase(locale);

                String patternStr = monthPattern.pattern();
                // The month number comes from where the lowercased name occurs in the month
                // pattern's own text, divided by four; it is treated as 1-based below.
                month = StringSearch.indexOf(patternStr, lowerCase, 0, false, 6) / 4;
            } else if (year == -1 && matcher.usePattern(yearPattern).matches()) {
                year = Integer.parseInt(matcher.group(1));
            }

            // Skips the delimiters after the token to reach the start of the next one.
            start = findDelimiter(str, end + 1, length, false);
        }

        // Two-digit years get 1900 added for 70 to 99 and 2000 for 0 to 69; four-digit years pass
        // unchanged.
        if (70 <= year && year < 100) year += 1900;
        if (0 <= year && year < 70) year += 2000;

        // Every field must have been found and be in range; the year floor of 1601 also rejects a
        // year still at -1. The day is only checked against 31 here.
        if (!(year >= 1601 && month != -1 && 1 <= day && day < 32 && hour >= 0 && hour < 24 && minute >= 0 && minute < 60 && second >= 0 && second < 60)) {
            Requirements.fail("Failed requirement.");
            return 0L;
        }

        // The calendar is non-lenient, so a day past the month's end, such as 31 in a 30-day
        // month, makes getTimeInMillis throw IllegalArgumentException instead of rolling over.
        Calendar calendar = new GregorianCalendar(TimeZones.UTC);
        calendar.setLenient(false);

        calendar.set(Calendar.YEAR, year);
        // Calendar months count from zero.
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        // The calendar starts at the current time, so without this the current milliseconds would
        // leak into the result.
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTimeInMillis();
    }
}
