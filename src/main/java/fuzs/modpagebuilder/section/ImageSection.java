/*
 * Renders one image as an HTML paragraph, optionally wrapped in a link. The factories fix the
 * pixel size for each use: 854 by 240 for banners and 854 by 14 for strips.
 */
package fuzs.modpagebuilder.section;

import fuzs.modpagebuilder.assets.HtmlTagHelper;
import fuzs.modpagebuilder.assets.ResourceType;
import fuzs.modpagebuilder.assets.ResourceTypes;

import javax.annotation.Nullable;

public class ImageSection implements Section {
    private final ResourceType resourceType;
    private final int imageWidth;
    private final int imageHeight;
    @Nullable
    private final String url;

    protected ImageSection(ResourceType resourceType, int imageWidth, int imageHeight) {
        this(resourceType, imageWidth, imageHeight, null);
    }

    ImageSection(ResourceType resourceType, int imageWidth, int imageHeight, @Nullable String url) {
        this.resourceType = resourceType;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.url = url;
    }

    public static ImageSection banner(ResourceType resourceType, @Nullable String url) {
        return new ImageSection(resourceType, 854, 240, url);
    }

    public static ImageSection banner(String id) {
        // The lambda ignores its arguments and always resolves the banner data for this id, and
        // the null url means the image carries no link.
        return banner(args -> ResourceTypes.DATA_BANNER.resolve(id), null);
    }

    public static ImageSection strip(String id) {
        return new ImageSection(args -> ResourceTypes.DATA_STRIP.resolve(id), 854, 14);
    }

    @Override
    public void render(StringBuilder builder) {
        // The remote location is looked up only at render time, through the throwing lookup, and
        // the possibly null url is passed on as the link target.
        String imageUrlTag = HtmlTagHelper.formatImageUrlTag(this.resourceType.getRemoteResourceOrThrow(), this.imageWidth, this.imageHeight, this.url);
        builder.append(HtmlTagHelper.formatParagraphTag(imageUrlTag)).append("\n");
    }
}
