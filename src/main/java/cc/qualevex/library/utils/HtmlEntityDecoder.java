/*
 * Replaces decimal numeric character references such as "&#65;" with the character they name, and
 * copies all other text unchanged.
 */
package cc.qualevex.library.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlEntityDecoder {

        /**
         * The trailing semicolon is optional, so "&#65" also matches.
         */
        public static Pattern numericEntityPattern = Pattern.compile("\\&\\#(\\d+);?");

        public static String decodeNumericEntities (String s) {
            Matcher m = numericEntityPattern.matcher(s);
            StringBuilder builder = new StringBuilder();
            int last = 0;
            while (m.find()) {
                builder.append(s, last, m.start());
                String entity = m.group(1);
                // The cast keeps only the low 16 bits of the value. A digit run too large for an
                // int makes `Integer.valueOf` throw `NumberFormatException`.
                char c = (char) Integer.valueOf(entity).intValue();
                builder.append(c);
                last = m.end();
            }
            // Appends the text after the last match. With no match, this copies the whole input.
            builder.append(s, last, s.length());
            return builder.toString();
        }

}
