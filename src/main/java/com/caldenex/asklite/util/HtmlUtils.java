/*
 * Turns HTML fragments into plain text using three regular expressions, applied in a fixed order.
 */
package com.caldenex.asklite.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HtmlUtils {
		
	public static String toPlainText(String text){
		// Whitespace runs, newlines included, collapse to one space first, so the line breaks
		// added next are the only ones in the result. The text must not be null, because this call
		// sits outside the try.
		String plainText = text.replaceAll("\\s{1,}"," ");
		try {
            Pattern p_script;
            Matcher m_script;

            // Any br tag becomes a CRLF pair; for example, "a<BR/>b" becomes "a", CRLF, "b".
            String regEx_script = "<br[^>]*>";
            p_script = Pattern.compile(regEx_script, Pattern.CASE_INSENSITIVE);
            m_script = p_script.matcher(plainText);
            plainText = m_script.replaceAll("\r\n");
            
            // Removes every complete tag; for example, "<b>hi</b>" becomes "hi".
            regEx_script = "<[^>]+>";
            p_script = Pattern.compile(regEx_script, Pattern.CASE_INSENSITIVE);
            m_script = p_script.matcher(plainText);
            plainText = m_script.replaceAll("");
            
            // Removes a tag left unclosed at the end; for example, "hi <img src" becomes "hi ".
            regEx_script = "<[^>]+";
            p_script = Pattern.compile(regEx_script, Pattern.CASE_INSENSITIVE);
            m_script = p_script.matcher(plainText);
            plainText = m_script.replaceAll("");

        } catch (Exception e) {
            // On a regex failure, the text processed so far is returned.
            System.err.println("Html2Text: " + e.getMessage());
        }
		
		return plainText;
	}
}
