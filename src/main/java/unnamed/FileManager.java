package unnamed;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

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

    /**
     * This getter and the next three all return the same folder as getRootDir.
     */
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
        // False for null or empty paths; otherwise checks the decoded file.
        return FileUtils.fileExists(path);
    }

    public boolean fileExists(String path) {
        return exists(path);
    }

    public boolean isFileExist(String path) {
        return exists(path);
    }

    public boolean dirExists(String path) {
        // Also false when the path names a plain file.
        return path != null && FileUtils.getFile(path).isDirectory();
    }

    public boolean directoryExists(String path) {
        return dirExists(path);
    }

    /** Creates the folder and its parents; true when it exists afterwards. */
    public boolean create(String path) {
        File dir = FileUtils.getFile(path);
        // isDirectory comes first because mkdirs returns false for a folder that already exists. A
        // plain file at the path makes both checks false.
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
        // listFiles gives null for plain files and missing paths, which ends the recursion.
        // Children are deleted first because File.delete refuses a non-empty folder. Only the
        // result for the top-level entry is returned.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }

    /** Deletes one file; true when it is gone afterwards. */
    public boolean deleteFile(String path) {
        File file = FileUtils.getFile(path);
        // A file that is already missing also counts as success.
        return file.delete() || !file.exists();
    }

    /** Makes the folder ready for writing: creates it when missing; true when it is writable. */
    public boolean prepareDirectory(String path) {
        // False when creation fails or when the folder is not writable.
        return create(path) && FileUtils.getFile(path).canWrite();
    }

    /**
     * The plain files (no folders, no hidden files) in a folder, oldest first by modification
     * time; an empty list when the folder is missing.
     */
    public List<File> getFiles(String path) {
        List<File> files = new ArrayList<>();
        // A null path, or a path that listFiles cannot read as a folder, gives an empty list.
        File[] children = path == null ? null : FileUtils.getFile(path).listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isFile() && !child.isHidden()) {
                    files.add(child);
                }
            }
        }
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Long.compare avoids the overflow that subtracting timestamps could cause. The
                // sort is stable, so files with equal times keep their listing order.
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        return files;
    }

    public boolean copyFile(String sourcePath, String destinationPath) {
        return FileUtils.copyFile(sourcePath, destinationPath);
    }

    /** A one-line description of the file for logs: path, whether it exists, and its size. */
    public String getFileDetails(String path) {
        File file = FileUtils.getFile(path);
        // For a missing file, exists is false and size is 0, because File.length returns 0 in that
        // case.
        return "path: " + file.getAbsolutePath() + ", exists: " + file.exists() + ", size: " + file.length();
    }
}
