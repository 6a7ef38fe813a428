/*
 * Static helpers that create folders, overwrite a file with UTF-8 text under an exclusive channel
 * lock, list a folder's files by name substring, and move a file into a folder, replacing any
 * same-named file there.
 */
package com.synovio.prodfeintegration.taskcommons.infra.utils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Objects;

public final class FileSystemUtil {

    private FileSystemUtil() {
    }

    public static void createFolder(String folder) {
        new File(folder).mkdirs();
    }

    public static void createFile(String folder, String filename, String content) throws IOException {
        var file = toFile(folder, filename);
        // The lock lasts until the try block closes, so truncating and writing both happen under
        // it.
        try (var writer = new RandomAccessFile(file, "rw");
             var ignored = writer.getChannel().lock()) {
            writer.setLength(0);
            writer.write(content.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static File toFile(String folder, String filename) throws IOException {
        var file = new File(folder, filename);
        file.createNewFile();
        return file;
    }

    public static List<File> listFrom(String folder, String filenameFilter) {
        // listFiles returns null for a missing or unreadable folder, which becomes a
        // NullPointerException here; only names are lowercased, so a filter with uppercase letters
        // never matches.
        return List.of(Objects.requireNonNull(new File(folder)
                .listFiles((dir, filename) -> filename.toLowerCase().contains(filenameFilter))));
    }

    public static void moveTo(File file, String newFolder) throws IOException {
        // The folder is joined by plain concatenation, so it needs a trailing separator: "out/"
        // plus "a.txt" gives "out/a.txt".
        var newFile = new File(newFolder + file.getName());
        if (!newFile.getParentFile().exists()) {
            newFile.getParentFile().mkdirs();
        }
        // Any existing target is removed first, since the move fails onto an existing file.
        if (newFile.exists()) {
            newFile.delete();
        }
        Files.move(file.toPath(), newFile.toPath());
    }

}
