/*
 * Provides static helpers for zip archives: listing entry names, opening one entry as a stream,
 * extracting an archive into a folder, and packing a file or folder tree into a new archive.
 * Listing and extracting walk a ZipInputStream one entry at a time, and each method closes the
 * streams it opens in finally blocks. zip splits the input into its parent directory and its name,
 * then recurses through addToZip, so entry names are relative to that parent and joined with "/".
 */
package com.renmeria.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public final class ZipUtils {

    private ZipUtils() {
    }

    /**
     * Directory entries lose their trailing slash, e.g. "a/b/" yields File("a/b"). The includeFolders and
     * includeFiles flags select which kinds are returned; with both false the list is empty. The Files
     * hold entry names only and do not point into an extracted tree.
     */
    public static List<File> listEntries(String filename, boolean includeFolders, boolean includeFiles) throws Exception {
        List<File> entries = new ArrayList<>();
        ZipInputStream zis = new ZipInputStream(new FileInputStream(filename));
        ZipEntry inEntry;
        String entryName;
        File entry;
        try {
            while ((inEntry = zis.getNextEntry()) != null) {
                entryName = inEntry.getName();
                if (inEntry.isDirectory()) {
                    entry = new File(entryName.substring(0, entryName.length() - 1));
                    if (includeFolders) {
                        entries.add(entry);
                    }
                } else {
                    entry = new File(entryName);
                    if (includeFiles) {
                        entries.add(entry);
                    }
                }
            }
        } finally {
            zis.close();
        }
        return entries;
    }

    /**
     * The returned stream owns the ZipFile, so closing it closes both; the caller must close it.
     * If no entry has that name, getEntry returns null and the getInputStream call throws.
     */
    public static InputStream openEntry(String filename, String entryname) throws Exception {
        final ZipFile zipFile = new ZipFile(filename);
        return new FilterInputStream(zipFile.getInputStream(zipFile.getEntry(entryname))) {
            @Override
            public void close() throws IOException {
                try {
                    super.close();
                } finally {
                    zipFile.close();
                }
            }
        };
    }

    /**
     * Closing the ZipInputStream at the end also closes the stream passed in. Directory entries
     * are created with mkdirs, and file entries are written in full.
     */
    public static void unzip(InputStream in, String to) throws Exception {
        ZipInputStream zis = new ZipInputStream(in);
        ZipEntry inEntry;
        String entryName;
        File entry;
        // entries that would land outside the target folder are skipped
        String root = new File(to).getCanonicalPath() + File.separator;
        try {
            while ((inEntry = zis.getNextEntry()) != null) {
                entryName = inEntry.getName();
                // Example: with to set to "/data/out", the entry "../x.txt" resolves to
                // "/data/x.txt", which lacks the "/data/out/" prefix, so it is skipped.
                if (!new File(to + File.separator + entryName).getCanonicalPath().startsWith(root)) {
                    continue;
                }
                if (inEntry.isDirectory()) {
                    entry = new File(to + File.separator + entryName.substring(0, entryName.length() - 1));
                    entry.mkdirs();
                } else {
                    entry = new File(to + File.separator + entryName);
                    entry.getParentFile().mkdirs();
                    entry.createNewFile();

                    // Opening the stream truncates any existing file. zis.read returns -1 at the
                    // end of the current entry, not at the end of the archive.
                    FileOutputStream out = new FileOutputStream(entry);
                    try {
                        int len;
                        byte[] buf = new byte[1024];
                        while ((len = zis.read(buf)) != -1) {
                            out.write(buf, 0, len);
                            out.flush();
                        }
                    } finally {
                        out.close();
                    }
                }
            }
        } finally {
            zis.close();
        }
    }

    public static void unzip(String filename, String to) throws Exception {
        // The stream is closed by the overload it is passed to.
        InputStream in = new FileInputStream(filename);
        unzip(in, to);
    }

    public static void zip(String filename, String to) throws Exception {
        ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(to));
        // Example: "/sd/music" gives the path "/sd/" and the name "music", so every entry name
        // starts with "music".
        File input = new File(filename).getAbsoluteFile();
        addToZip(input.getParent() + File.separator, input.getName(), zos);
        // finish writes the archive's central directory; without it the output would not be a
        // readable zip.
        zos.finish();
        zos.close();
    }

    private static void addToZip(String path, String name, ZipOutputStream zos) throws Exception {
        if (zos == null)
            return;
        String currentName;
        ZipEntry entry;
        File input = new File(path + name);
        if (input.isFile()) {
            currentName = name;
            entry = new ZipEntry(currentName);
            FileInputStream in = new FileInputStream(input);
            try {
                zos.putNextEntry(entry);
                int len;
                byte[] buf = new byte[4096];
                while ((len = in.read(buf)) != -1) {
                    zos.write(buf, 0, len);
                }
                zos.closeEntry();
            } finally {
                in.close();
            }
        } else {
            // Only empty folders get an entry of their own, ending in "/", so that they survive
            // extraction; non-empty folders appear only through their files' paths.
            String[] subs = input.list();
            if (subs.length <= 0) {
                currentName = name + "/";
                entry = new ZipEntry(currentName);
                zos.putNextEntry(entry);
                zos.closeEntry();
            }
            for (int i = 0; i < subs.length; i++) {
                // The path prefix stays fixed while the name grows with "/" at each level, e.g.
                // "music/a/b.mp3".
                addToZip(path, name + "/" + subs[i], zos);
            }
        }
    }

    @Override
    public void finalize() throws Throwable {
    }
}
