/*
 * Builds an in-memory tree of a zip archive's file entries when constructed, then answers lookups
 * from that tree. Each entry name is split on '/' into nested FileImpl nodes. Directory nodes hold
 * a map of children, and leaf nodes hold the full entry name. Path lookups walk the tree one
 * segment at a time. getContent reads a leaf's bytes from the single ZipFile that the system
 * opened and shares with every node.
 */
package com.google.android.apps.cultural.util;

import com.google.common.io.ByteStreams;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Simple API to explore the content of a zip file.
 */
public final class ZipFileSystem {

  public interface Factory {
    ZipFileSystem create(String zipFilePath) throws IOException;
  }

  /**
   * Default factory that opens the archive directly; the field is not final, so another Factory
   * can be assigned in its place.
   */
  public static Factory factory = new Factory() {
    @Override
    public ZipFileSystem create(String zipFilePath) throws IOException {
      return new ZipFileSystem(zipFilePath);
    }
  };

  public interface File {
    String getName();

    File getFileOrNull(String path);

    File getFile(String path) throws IOException;

    Collection<File> listFiles() throws IOException;

    byte[] getContent() throws IOException;
  }

  public static final class FileImpl implements File {

    private final ZipFile zipFile;
    /**
     * Single path segment, or empty for the root.
     */
    private String name;
    /**
     * Full entry name inside the archive, set only for leaves and used by getContent to find the
     * entry.
     */
    private String zipEntryName;
    /**
     * Null marks a leaf and non-null marks a directory; getFileOrNull and listFiles rely on this
     * distinction.
     */
    private Map<String, File> files;

    FileImpl(ZipFile zipFile, String name) {
      this.name = name;
      this.files = new HashMap<>();
      this.zipFile = zipFile;
    }

    private FileImpl(ZipFile zipFile, String name, String zipEntryName) {
      this.name = name;
      this.zipEntryName = zipEntryName;
      this.zipFile = zipFile;
    }

    /**
     * Consumes one segment per call: adding "a/b/c.txt" to the root creates or reuses directory
     * "a", then "b", and finally puts leaf "c.txt" with entry name "a/b/c.txt". A second leaf with
     * the same name replaces the first.
     */
    final void add(String remainingPath, String zipEntryName) {
      int indexOfSlash = remainingPath.indexOf('/');
      if (indexOfSlash >= 0) {
        String prefix = remainingPath.substring(0, indexOfSlash);
        FileImpl dir = (FileImpl) files.get(prefix);
        if (dir == null) {
          dir = new FileImpl(zipFile, prefix);
          files.put(prefix, dir);
        }
        dir.add(remainingPath.substring(indexOfSlash + 1), zipEntryName);
      } else {
        files.put(remainingPath, new FileImpl(zipFile, remainingPath, zipEntryName));
      }
    }

    @Override
    public final String getName() {
      return name;
    }

    @Override
    public final File getFileOrNull(String path) {
      File file = null;
      // Resolves the part before the first slash, then the rest on that child: "a/b" looks up "a"
      // here and "b" in "a". Lookups into a leaf return null because it has no children map.
      int indexOfSlash = path.indexOf('/');
      if (indexOfSlash >= 0) {
        File subFile = getFileOrNull(path.substring(0, indexOfSlash));
        if (subFile != null) {
          file = subFile.getFileOrNull(path.substring(indexOfSlash + 1));
        }
      } else {
        if (files != null) {
          file = files.get(path);
        }
      }
      return file;
    }

    @Override
    public final File getFile(String path) throws IOException {
      File file = getFileOrNull(path);
      if (file == null) {
        throw new IOException("File not found: " + path);
      }
      return file;
    }

    @Override
    public final Collection<File> listFiles() throws IOException {
      // Leaves have no children map, so listing one is reported as an error.
      if (files == null) {
        throw new IOException("Not a directory " + name);
      }
      // A view backed by the children map, not a copy.
      return files.values();
    }

    @Override
    public final byte[] getContent() throws IOException {
      ZipEntry zipEntry = zipFile.getEntry(zipEntryName);
      // try-with-resources closes the entry stream once all bytes are read.
      try (InputStream in = zipFile.getInputStream(zipEntry)) {
        return ByteStreams.toByteArray(in);
      }
    }
  }

  private ZipFile zipFile;
  public FileImpl rootFile;

  public ZipFileSystem(String zipPath) throws IOException {
    zipFile = new ZipFile(zipPath);
    // The root has an empty name, so paths passed to it have no leading segment.
    rootFile = new FileImpl(zipFile, "");
    Enumeration<? extends ZipEntry> entries = zipFile.entries();
    while (entries.hasMoreElements()) {
      ZipEntry zipEntry = entries.nextElement();
      // Directories are inferred from the slash-separated names of file entries, so directory
      // entries themselves add nothing and empty directories never appear.
      if (zipEntry.isDirectory()) {
        continue;
      }
      // The first copy of the name is consumed segment by segment; the second is kept unchanged as
      // the leaf's entry name.
      rootFile.add(zipEntry.getName(), zipEntry.getName());
    }
  }
}
