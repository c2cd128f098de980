/*
 * Turns the HTML of one search result into an Entry. The whole stream is read into memory, the
 * first h1 becomes the orth, and what follows is scanned for numbered senses. Text between and
 * after the senses is collected, stripped of markup and added as a single note when it is not
 * empty.
 */
package com.eltefen.codebhak.data.phrase;

import android.text.Html;
import android.text.SpannableString;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the entry HTML that the word search builds: "<h1>word</h1><br/>" followed by numbered
 * lines "1) text<BR>". The heading becomes the orth, each numbered line a sense, and any other
 * text (such as the "word not found" line) a note.
 */
public class EntryParser {
    private static final Pattern HEADING = Pattern.compile("<h1>(.*?)</h1>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern SENSE = Pattern.compile("(\\d+)\\) (.*?)<br\\s*/?>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    public Entry parse(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        // The caller encodes with the platform default charset, so it is decoded the same way.
        String html = out.toString();

        Entry entry = new Entry();
        String body = html;
        Matcher heading = HEADING.matcher(html);
        if (heading.find()) {
            entry.setOrth(toText(heading.group(1)));
            // Senses are searched only in the text after the heading, so an h1 containing "1)
            // x<br>" is not read as a sense.
            body = html.substring(heading.end());
        }

        Matcher sense = SENSE.matcher(body);
        StringBuilder rest = new StringBuilder();
        int last = 0;
        while (sense.find()) {
            rest.append(body, last, sense.start());
            // For "2) to run<BR>", group 1 is "2" and group 2 is "to run". The lazy .*? stops at
            // the first break tag, so each numbered line becomes its own sense.
            entry.addSense(sense.group(1), "", new SpannableString(Html.fromHtml(sense.group(2))));
            last = sense.end();
        }
        rest.append(body.substring(last));
        String note = toText(rest.toString());
        if (!note.isEmpty()) {
            entry.addNote(note);
        }
        return entry;
    }

    private static String toText(String html) {
        return Html.fromHtml(html).toString().trim();
    }
}
