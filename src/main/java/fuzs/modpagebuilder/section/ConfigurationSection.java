/*
 * Renders the configuration header, then the shared configuration markdown through the inherited
 * path, then the mod's own configuration markdown when that file exists.
 */
package fuzs.modpagebuilder.section;

import fuzs.modpagebuilder.assets.ResourceTypes;
import fuzs.modpagebuilder.markdown.StyledHtmlNodeRenderer;

import java.io.File;

public class ConfigurationSection extends MarkdownSection {

    public ConfigurationSection(String id) {
        super(id, ResourceTypes.HEADER_CONFIGURATION, ResourceTypes.COMMONS_CONFIGURATION, StyledHtmlNodeRenderer::new);
    }

    @Override
    public void renderMarkdown(StringBuilder builder) {
        super.renderMarkdown(builder);
        File configurationFile = ResourceTypes.DATA_CONFIGURATION.getFileResource(this.id);
        // The per-mod file is optional, so a missing one leaves only the shared text instead of
        // failing.
        if (configurationFile.exists()) {
            builder.append(this.parseMarkdown(configurationFile));
        }
    }
}
