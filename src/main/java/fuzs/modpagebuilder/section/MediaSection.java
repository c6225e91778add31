/*
 * Collects numbered media files for a mod and renders each one as an 854 by 480 HTML block under
 * the media header. assemble must run before include or render, because both fail on a null list.
 * The section is optional and is left out when assemble finds no files.
 */
package fuzs.modpagebuilder.section;

import com.google.common.io.Files;

import fuzs.modpagebuilder.Starter;
import fuzs.modpagebuilder.assets.HtmlTagHelper;
import fuzs.modpagebuilder.assets.ResourceType;
import fuzs.modpagebuilder.assets.ResourceTypes;
import fuzs.modpagebuilder.core.Distribution;
import fuzs.modpagebuilder.markdown.MarkdownHelper;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Objects;

public class MediaSection extends NamedSection {
    private File[] media;

    public MediaSection(String id) {
        super(id, ResourceTypes.HEADER_MEDIA);
    }

    @Override
    public boolean mandatory() {
        return false;
    }

    @Override
    public boolean include() {
        Objects.requireNonNull(this.media, "media is null");
        return this.media.length != 0;
    }

    @Override
    public void assemble(Distribution distribution) {
        File[] files = ResourceTypes.DATA_MEDIA.getFileResource(this.id).listFiles(file -> {
            String fileName = Files.getNameWithoutExtension(file.toString());
            String fileExtension = Files.getFileExtension(file.toString());
            // Only names made wholly of digits with a png or txt extension qualify, such as 1.png
            // or 2.txt.
            return fileName.matches("\\d+") && (fileExtension.equals("png") || fileExtension.equals("txt"));
        });
        // listFiles returns null when the directory is missing or cannot be listed, and that case
        // becomes an empty list here.
        if (files == null) files = new File[0];
        // Sorting by the parsed number puts 2 before 10, unlike name order. A digit run too large
        // for an int makes parseInt throw.
        Arrays.sort(files, Comparator.comparingInt(file -> Integer.parseInt(Files.getNameWithoutExtension(file.toString()))));
        this.media = files;
    }

    @Override
    public void render(StringBuilder builder) {
        super.render(builder);
        Objects.requireNonNull(this.media, "media is null");
        for (File file : this.media) {
            String tag = null;
            String fileExtension = Files.getFileExtension(file.toString());
            switch (fileExtension) {
                case "txt" -> {
                    // The file's contents, with system line separators removed and then trimmed,
                    // become the iframe source.
                    String media = MarkdownHelper.readFileAsString(file)
                            .replace(System.getProperty("line.separator"), "")
                            .trim();
                    tag = HtmlTagHelper.formatIFrameTag(media, 854, 480);
                }
                case "png" -> {
                    // The local path is made relative to Starter.root before it is turned into a
                    // remote location.
                    String media = ResourceType.getRemoteResource(Starter.root.relativize(file.toPath()));
                    tag = HtmlTagHelper.formatImageTag(media, 854, 480);
                }
            }
            // An extension other than txt or png leaves tag null and adds nothing.
            if (tag != null) {
                builder.append(HtmlTagHelper.formatParagraphTag(tag)).append("\n");
            }
        }
    }
}
