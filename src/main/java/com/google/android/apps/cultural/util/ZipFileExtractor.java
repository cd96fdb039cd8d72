package com.google.android.apps.cultural.util;

import android.util.Log;

import com.google.common.base.Preconditions;
import com.google.common.io.ByteStreams;
import com.google.common.io.Files;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Extracts all the contents of a specified zip file.
 */
public final class ZipFileExtractor {
  /** Returned by getNextZipEntry when the next entry cannot be read. */
  private static final ZipEntry READ_ERROR_ENTRY = new ZipEntry("read-error");

  /**
   * Extracts all files from a zip file, returning true if the
   * operation was a success.
   *
   * @param sourceZipFilePath Fully qualified file path for the zip file being
   *     transformed
   * @param destinationDirectoryPath Directory in which to save the expanded contents of the zip
   *     file
   * @return true if the zip file was successfully expanded
   */
  public final boolean extract(String sourceZipFilePath, String destinationDirectoryPath) {
    Preconditions.checkNotNull(sourceZipFilePath);
    Preconditions.checkNotNull(destinationDirectoryPath);
    InputStream zipFileAsStream = createFileInputStream(sourceZipFilePath);

    if (zipFileAsStream == null) {
      Log.e("ci.ZipFileExtractor", "Can't read " + sourceZipFilePath);
      return false;
    }

    ZipInputStream zipInputStream = new ZipInputStream(zipFileAsStream);
    try {
      for (ZipEntry entry = getNextZipEntry(zipInputStream); entry != null;
          entry = getNextZipEntry(zipInputStream)) {
        if (entry == READ_ERROR_ENTRY) {
          return false;
        }
        // For each zip entry, write its contents to the destination directory.
        if (!entry.isDirectory()) { // Skip any directories in the zip file.
          String destinationFilePath =
              String.format(
                  "%s%s%s",
                  destinationDirectoryPath,
                  File.separator,
                  entry.getName());
          if (!isInsideDirectory(destinationDirectoryPath, destinationFilePath)) {
            Log.e("ci.ZipFileExtractor", "Zip entry outside destination: " + entry.getName());
            return false;
          }
          if (!writeBytesToFile(zipInputStream, destinationFilePath)) {
            return false;
          }
        }
      }
    } finally {
      try {
        zipInputStream.close();
      } catch (IOException e) {
        Log.e("ci.ZipFileExtractor", "Error closing zip input stream.");
      }
    }
    return true;
  }

  /** Returns true if the file path resolves to a location inside the directory. */
  private static boolean isInsideDirectory(String directoryPath, String filePath) {
    try {
      String directory = new File(directoryPath).getCanonicalPath();
      String file = new File(filePath).getCanonicalPath();
      return file.startsWith(
          directory.endsWith(File.separator) ? directory : directory + File.separator);
    } catch (IOException e) {
      return false;
    }
  }

  /**
   * Writes the specified bytes to a file override existing versions of the
   * file. Will create the directories required for the target path if they do
   * not already exist.
   *
   * @param inputStream InputStream from which bytes to store to targetPath are
   *     read
   * @param filePath Fully qualified path to the destination file
   * @return True if the bytes were successfully written to file, false if there
   *     were any io errors
   */
  private static boolean writeBytesToFile(ZipInputStream inputStream, String filePath) {
    Preconditions.checkNotNull(inputStream);
    Preconditions.checkNotNull(filePath);
    FileOutputStream fileOutputStream = null;
    try {
      File outputFile = new File(filePath);
      if (!outputFile.getParentFile().exists()) {
        Files.createParentDirs(outputFile);
      }
      fileOutputStream = new FileOutputStream(outputFile);
      ByteStreams.copy(inputStream, fileOutputStream);
    } catch (IOException | SecurityException e) {
      Log.e("ci.ZipFileExtractor", "Error writing bytes to file path " + filePath);
      return false;
    } finally {
      if (fileOutputStream != null) {
        try {
          fileOutputStream.close();
        } catch (IOException e) {
          Log.e("ci.ZipFileExtractor", "Error closing file output stream to " + "file path "
              + filePath);
        }
      }
    }
    return true;
  }

  /**
   * Returns the next zip entry in the provided ZipInputStream, null if there
   * are no more entries, or READ_ERROR_ENTRY if there are any issues reading.
   */
  private static ZipEntry getNextZipEntry(ZipInputStream zipInputStream) {
    Preconditions.checkNotNull(zipInputStream);
    ZipEntry entry = null;
    try {
      entry = zipInputStream.getNextEntry();
    } catch (IOException e) {
      Log.e("ci.ZipFileExtractor", "Error seeking zip entry.");
      return READ_ERROR_ENTRY;
    }
    return entry;
  }

  /**
   * Creates an InputStream for the file at the provided path and returns null
   * in the case of any error.
   */
  private static InputStream createFileInputStream(String sourceZipFilePath) {
    Preconditions.checkNotNull(sourceZipFilePath);
    InputStream inStream = null;
    try {
      inStream = new FileInputStream(sourceZipFilePath);
    } catch (FileNotFoundException e) {
      Log.e("ci.ZipFileExtractor", "Error creating input stream for " + sourceZipFilePath);
    }
    return inStream;
  }
}
