/*
 * Keeps one process-wide cache of opened ZipFile objects, keyed by path and modification time.
 * Each instance holds an ordered list of them, and lookups walk that list from last to first.
 */
package com.talmeza.sentencemaster.sm.zipfile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The entries of one or more expansion zip files read as one; a later file's entry wins over an
 * earlier one of the same name. Each zip file is opened once and kept open.
 */
public class ZipResourceFile {
    /**
     * Shared by all instances and guarded by its own lock. A file rewritten with a new
     * modification time gets a new key, so a fresh ZipFile is opened for it.
     */
    private static final Map<String, ZipFile> openFiles = new HashMap<>();
    private final List<ZipFile> zipFiles = new ArrayList<>();

    ZipResourceFile(List<File> files) throws IOException {
        synchronized (openFiles) {
            for (File file : files) {
                String key = file.getAbsolutePath() + ":" + file.lastModified();
                ZipFile zipFile = openFiles.get(key);
                if (zipFile == null) {
                    zipFile = new ZipFile(file);
                    openFiles.put(key, zipFile);
                }
                zipFiles.add(zipFile);
            }
        }
    }

    /**
     * The entry's content, or null when no file holds an entry of that name.
     */
    public InputStream getInputStream(String assetPath) throws IOException {
        // Walking backwards gives a later file priority: with main then patch, a name found in
        // both is read from the patch.
        for (int i = zipFiles.size() - 1; i >= 0; i--) {
            ZipEntry entry = zipFiles.get(i).getEntry(assetPath);
            if (entry != null) {
                return zipFiles.get(i).getInputStream(entry);
            }
        }
        return null;
    }
}
