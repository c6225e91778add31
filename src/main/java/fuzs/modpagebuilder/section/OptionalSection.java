/*
 * Markdown section that is not mandatory and counts as included only when the markdown file for
 * this id exists. When callers honor include, the throwing lookup in render never meets a missing
 * file.
 */
package fuzs.modpagebuilder.section;

import fuzs.modpagebuilder.assets.ResourceType;

import org.commonmark.renderer.html.HtmlNodeRendererFactory;

public class OptionalSection extends MarkdownSection {

    public OptionalSection(String id, ResourceType imageResourceType, ResourceType markdownResourceType, HtmlNodeRendererFactory nodeRendererFactory) {
        super(id, imageResourceType, markdownResourceType, nodeRendererFactory);
    }

    @Override
    public boolean mandatory() {
        return false;
    }

    @Override
    public boolean include() {
        return this.markdownResourceType.getFileResource(this.id).exists();
    }
}
