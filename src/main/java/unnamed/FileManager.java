package unnamed;

import android.content.Context;

import java.io.File;

/**
 * File access rooted in the app's own storage (its files directory). Paths may be given plain
 * or as "file://" URIs.
 */
public class FileManager {

    public final Context context;

    public FileManager(Context context) {
        this.context = context;
    }

    /** The root folder for the app's own files. */
    public String getRootDir() {
        return context.getFilesDir().getAbsolutePath();
    }

    public String getRootPath() {
        return getRootDir();
    }

    public String getBaseDirectory() {
        return getRootDir();
    }

    public String getBasePath() {
        return getRootDir();
    }

    public String getOutputPath() {
        return getRootDir();
    }

    public boolean exists(String path) {
        return FileUtils.fileExists(path);
    }

    public boolean fileExists(String path) {
        return exists(path);
    }

    public boolean isFileExist(String path) {
        return exists(path);
    }

    public boolean dirExists(String path) {
        return path != null && FileUtils.getFile(path).isDirectory();
    }

    public boolean directoryExists(String path) {
        return dirExists(path);
    }

    /** Creates the folder and its parents; true when it exists afterwards. */
    public boolean create(String path) {
        File dir = FileUtils.getFile(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    public boolean createFolder(String path) {
        return create(path);
    }

    public boolean createDirectory(String path) {
        return create(path);
    }

    public boolean createDir(String path) {
        return create(path);
    }

    public boolean makeDirectory(String path) {
        return create(path);
    }

    public boolean ensureDir(String path) {
        return create(path);
    }

    public boolean ensureDirectory(String path) {
        return create(path);
    }

    /** Deletes a file, or a folder with everything in it. */
    public boolean delete(String path) {
        return deleteRecursively(FileUtils.getFile(path));
    }

    private static boolean deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }

    public boolean copyFile(String sourcePath, String destinationPath) {
        return FileUtils.copyFile(sourcePath, destinationPath);
    }

    /** A one-line description of the file for logs: path, whether it exists, and its size. */
    public String getFileDetails(String path) {
        File file = FileUtils.getFile(path);
        return "path: " + file.getAbsolutePath() + ", exists: " + file.exists() + ", size: " + file.length();
    }
}
