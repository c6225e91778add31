/*
 * Fills fixed HTML templates with the given values, which are inserted verbatim with no escaping.
 */
package fuzs.modpagebuilder.assets;

import javax.annotation.Nullable;

public class HtmlTagHelper {
    private static final String PARAGRAPH_TAG = "<p>%s</p>";
    private static final String HREF_TAG = "<a href=\"%s\">%s</a>";
    private static final String IMAGE_TAG = "<img src=\"%s\" width=\"%s\" height=\"%s\" />";
    private static final String IFRAME_TAG = "<iframe src=\"%s\" width=\"%s\" height=\"%s\"></iframe>";

    public static String formatParagraphTag(String input) {
        return PARAGRAPH_TAG.formatted(input);
    }

    public static String formatImageUrlTag(String imageSource, int imageWidth, int imageHeight, @Nullable String url) {
        String imageTag = formatImageTag(imageSource, imageWidth, imageHeight);
        // A null url yields the bare image tag; otherwise the image tag becomes the text of a link
        // to url.
        return url != null ? HREF_TAG.formatted(url, imageTag) : imageTag;
    }

    public static String formatImageTag(String imageSource, int imageWidth, int imageHeight) {
        // Width and height are written as plain integers, so 32 and 16 give width="32"
        // height="16".
        return IMAGE_TAG.formatted(imageSource, imageWidth, imageHeight);
    }

    public static String formatIFrameTag(String source, int width, int height) {
        return IFRAME_TAG.formatted(source, width, height);
    }
}
