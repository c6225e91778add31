/*
 * Shared helpers for the markdown step: one parser instance, the inline style put on rendered text
 * spans, file reading that rethrows IOException unchecked, and link formatting. For example,
 * formatLink("Docs", "x") returns [Docs](x).
 */
package fuzs.modpagebuilder.markdown;

import com.google.common.collect.ImmutableMap;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

import org.commonmark.parser.Parser;

public class MarkdownHelper {
    public static final Parser MARKDOWN = Parser.builder().build();
    /**
     * Applied as the style attribute of every styled text span.
     */
    public static final Map<String, String> DEFAULT_STYLE = ImmutableMap.<String, String>builder()
            .put("style", "font-size: 14px;")
            .build();
    private static final String MARKDOWN_LINK = "[%s](%s)";

    public static String readFileAsString(File file) {
        try {
            return Files.readString(file.toPath());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static String formatLink(String display, String link) {
        return MARKDOWN_LINK.formatted(display, link);
    }
}
