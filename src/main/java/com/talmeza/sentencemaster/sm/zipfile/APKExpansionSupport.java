/*
 * Builds the main and patch obb file paths from the package name and the two version numbers. It
 * keeps only those that exist as regular files and opens them together as one ZipResourceFile.
 */
package com.talmeza.sentencemaster.sm.zipfile;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the app's expansion files where Android places them, in the app's obb folder
 * [shared storage]/Android/obb/[package] (the folder Context.getObbDir() names on a device):
 * main.[mainVersion].[package].obb and patch.[patchVersion].[package].obb.
 */
public class APKExpansionSupport {

    /**
     * Opens the main and patch expansion files that exist (the patch's entries win), or returns
     * null when there is neither.
     */
    public static ZipResourceFile getAPKExpansionZipFile(Context context, int mainVersion, int patchVersion) throws IOException {
        File obbDir = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + context.getPackageName());
        List<File> files = new ArrayList<>();
        File main = new File(obbDir, "main." + mainVersion + "." + context.getPackageName() + ".obb");
        File patch = new File(obbDir, "patch." + patchVersion + "." + context.getPackageName() + ".obb");
        // Main is added before patch. ZipResourceFile searches from the last file back, which is
        // why the patch's entries override main's.
        if (main.isFile()) files.add(main);
        if (patch.isFile()) files.add(patch);
        return files.isEmpty() ? null : new ZipResourceFile(files);
    }
}
