/*
 * Passes each FileHelper operation straight to the matching private app-storage call on the
 * Android Context, so code that needs file access can be handed a different FileHelper.
 */
package com.google.android.apps.cultural.io;

import android.content.Context;

import com.google.common.base.Preconditions;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * Android stock file APIs in a file helper object.
 */
public class AndroidFileHelper implements FileHelper {

  private final Context context;

  public AndroidFileHelper(Context context) {
    // A null context is rejected here, so the delegating methods never have to check it.
    this.context = Preconditions.checkNotNull(context);
  }

  @Override
  public final boolean deleteFile(String name) {
    return context.deleteFile(name);
  }

  @Override
  public final String[] packageFileList() {
    return context.fileList();
  }

  @Override
  public final FileInputStream openFileInput(String name) throws FileNotFoundException {
    return context.openFileInput(name);
  }

  @Override
  public final FileOutputStream openFileOutput(String name) throws FileNotFoundException {
    // Mode 0 is Context.MODE_PRIVATE: only this app can read the file, and an existing file is
    // overwritten rather than appended to.
    return context.openFileOutput(name, 0);
  }
}
