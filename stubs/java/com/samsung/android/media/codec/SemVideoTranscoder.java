// Stand-in for Samsung's framework class com.samsung.android.media.codec.SemVideoTranscoder (video
// re-encoding to a smaller size, not in AOSP). Only the members the app calls. Without the codec,
// encode() writes the source unchanged to the output path (no resize).
package com.samsung.android.media.codec;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class SemVideoTranscoder {
    private String outputPath;
    private String inputPath;

    public void initialize(String outputPath, int width, int height, String inputPath) {
        this.outputPath = outputPath;
        this.inputPath = inputPath;
    }

    public void encode() {
        if (outputPath == null || inputPath == null) {
            throw new IllegalStateException("not initialized");
        }
        try {
            Files.copy(new File(inputPath).toPath(), new File(outputPath).toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
