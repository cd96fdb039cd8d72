package com.google.android.apps.cultural.io;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * File operations that are difficult to test.
 */
public interface FileHelper {

  /**
   * Deletes the private file with the specified name.
   */
  boolean deleteFile(String name);

  /**
   * Return a list of the private files that were created in this package.
   *
   * @return Array of file names.
   */
  String[] packageFileList();

  /**
   * Open a private file associated with this package for reading.
   */
  FileInputStream openFileInput(String name) throws FileNotFoundException;

  /**
   * Open a private file associated with this package for writing. Creates the file if it doesn't
   * already exist.
   */
  FileOutputStream openFileOutput(String name) throws FileNotFoundException;

}
